/*
 * Auto-scales every view, then centres label1 and label2, spreads label3 to label6 and edtcode1 to
 * edtcode4 as two rows of evenly spaced centres, and stacks btnvarify, lbresendcode and label7
 * around edtcode1. Placement reads views already moved, so order matters.
 */
package com.zenrezo.susubox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lyverifyphonenumbercode {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		// Rate first, so scaleAll applies 0.3.
		LayoutBuilder.setScaleRate(0.3d);
    LayoutBuilder.scaleAll(views);
		// Left is half the width minus half the view's width, truncated by the int cast, which
		// puts the view's centre at mid-screen.
		views.get("label1").vw.setLeft(((int)(0)) + ((int)((double)(width) * 0.5d - (double)(views.get("label1").vw.getWidth()/2))));
		views.get("label2").vw.setLeft(((int)(0)) + ((int)((double)(width) * 0.5d - (double)(views.get("label2").vw.getWidth()/2))));
		// Each row starts its first centre at 12% of the width and steps 23% per view, reading the
		// previous view's new left; width 1000 and 100 wide views give 120, 350, 580 and 810.
		views.get("label6").vw.setLeft(((int)(0)) + ((int)((double)(width) * 0.12d - (double)(views.get("label6").vw.getWidth()/2))));
		views.get("label3").vw.setLeft(((int)(0)) + ((int)(views.get("label6").vw.getLeft() + views.get("label6").vw.getWidth()/2 + (double)(width) * 0.23d - (double)(views.get("label3").vw.getWidth()/2))));
		views.get("label4").vw.setLeft(((int)(0)) + ((int)(views.get("label3").vw.getLeft() + views.get("label3").vw.getWidth()/2 + (double)(width) * 0.23d - (double)(views.get("label4").vw.getWidth()/2))));
		views.get("label5").vw.setLeft(((int)(0)) + ((int)(views.get("label4").vw.getLeft() + views.get("label4").vw.getWidth()/2 + (double)(width) * 0.23d - (double)(views.get("label5").vw.getWidth()/2))));
		// edtcode1 to edtcode4 repeat that spacing, so their centres line up with label6, label3,
		// label4 and label5.
		views.get("edtcode1").vw.setLeft(((int)(0)) + ((int)((double)(width) * 0.12d - (double)(views.get("edtcode1").vw.getWidth()/2))));
		views.get("edtcode2").vw.setLeft(((int)(0)) + ((int)(views.get("edtcode1").vw.getLeft() + views.get("edtcode1").vw.getWidth()/2 + (double)(width) * 0.23d - (double)(views.get("edtcode2").vw.getWidth()/2))));
		views.get("edtcode3").vw.setLeft(((int)(0)) + ((int)(views.get("edtcode2").vw.getLeft() + views.get("edtcode2").vw.getWidth()/2 + (double)(width) * 0.23d - (double)(views.get("edtcode3").vw.getWidth()/2))));
		views.get("edtcode4").vw.setLeft(((int)(0)) + ((int)(views.get("edtcode3").vw.getLeft() + views.get("edtcode3").vw.getWidth()/2 + (double)(width) * 0.23d - (double)(views.get("edtcode4").vw.getWidth()/2))));
		// btnvarify's centre goes 20% of the height below edtcode1's, and lbresendcode's goes 10%
		// below btnvarify's.
		views.get("btnvarify").vw.setTop(((int)(0)) + ((int)(views.get("edtcode1").vw.getTop() + views.get("edtcode1").vw.getHeight()/2 + (double)(height) * 0.2d - (double)(views.get("btnvarify").vw.getHeight()/2))));
		views.get("lbresendcode").vw.setTop(((int)(0)) + ((int)(views.get("btnvarify").vw.getTop() + views.get("btnvarify").vw.getHeight()/2 + (double)(height) * 0.1d - (double)(views.get("lbresendcode").vw.getHeight()/2))));
		// label7's centre sits 10% of the height above edtcode1's, using its scaled height.
		views.get("label7").vw.setTop(((int)(0)) + ((int)(views.get("edtcode1").vw.getTop() + views.get("edtcode1").vw.getHeight()/2 - (double)(height) * 0.1d - (double)(views.get("label7").vw.getHeight()/2))));
		// Width must be set before left, because left reads it. Width 1000 gives 600 wide, centred
		// at 300.
		views.get("label7").vw.setWidth((int)((double)(width) * 0.6d));
		views.get("label7").vw.setLeft(((int)(0)) + ((int)((double)(width) * 0.3d - (double)(views.get("label7").vw.getWidth()/2))));
		
    }
}
