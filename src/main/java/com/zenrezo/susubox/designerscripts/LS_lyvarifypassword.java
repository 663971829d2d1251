/*
 * Scales every view at rate 0.3, then places views by their centres. It centres label1 and label2,
 * lays out two rows of four (labels, then code fields) with centres near 12%, 35%, 58% and 81% of
 * the width, and stacks a button and lbresendcode below the fields. label7 and lbtimer share a
 * line above them. A view name absent from the map makes get return null and the call throw.
 */
package com.zenrezo.susubox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lyvarifypassword {

    public LS_lyvarifypassword() {
    }

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        // Left is half the width minus half the view's own width, which centres it.
        views.get("label1").vw.setLeft((int)(0.5d * (double)width - (double)(views.get("label1").vw.getWidth() / 2)));
        views.get("label2").vw.setLeft((int)(0.5d * (double)width - (double)(views.get("label2").vw.getWidth() / 2)));
        // Each later view in the row reads the previous one's updated left, so this order must be
        // kept.
        views.get("label6").vw.setLeft((int)(0.12d * (double)width - (double)(views.get("label6").vw.getWidth() / 2)));
        // Each centre is the previous centre plus 23% of the width; e.g. width 1000 with views 100
        // wide: label6 left 70, centre 120, label3 left = 120 + 230 - 50 = 300.
        views.get("label3").vw.setLeft((int)(((double)views.get("label6").vw.getLeft() + (double)(views.get("label6").vw.getWidth() / 2)) + 0.23d * (double)width - (double)(views.get("label3").vw.getWidth() / 2)));
        views.get("label4").vw.setLeft((int)(((double)views.get("label3").vw.getLeft() + (double)(views.get("label3").vw.getWidth() / 2)) + 0.23d * (double)width - (double)(views.get("label4").vw.getWidth() / 2)));
        views.get("label5").vw.setLeft((int)(((double)views.get("label4").vw.getLeft() + (double)(views.get("label4").vw.getWidth() / 2)) + 0.23d * (double)width - (double)(views.get("label5").vw.getWidth() / 2)));
        views.get("edtcode1").vw.setLeft((int)((0.12d * (double)width) - (double)(views.get("edtcode1").vw.getWidth() / 2)));
        views.get("edtcode2").vw.setLeft((int)(((double)views.get("edtcode1").vw.getLeft() + (double)(views.get("edtcode1").vw.getWidth() / 2)) + 0.23d * (double)width - (double)(views.get("edtcode2").vw.getWidth() / 2)));
        views.get("edtcode3").vw.setLeft((int)(((double)views.get("edtcode2").vw.getLeft() + (double)(views.get("edtcode2").vw.getWidth() / 2)) + 0.23d * (double)width - (double)(views.get("edtcode3").vw.getWidth() / 2)));
        views.get("edtcode4").vw.setLeft((int)(((double)views.get("edtcode3").vw.getLeft() + (double)(views.get("edtcode3").vw.getWidth() / 2)) + 0.23d * (double)width - (double)(views.get("edtcode4").vw.getWidth() / 2)));
        // The button's centre sits 20% of the height below edtcode1's; lbresendcode's then sits
        // 10% below the button's.
        views.get("btnvarify").vw.setTop((int)((double)views.get("edtcode1").vw.getTop() + (double)(views.get("edtcode1").vw.getHeight() / 2) + (double)height * 0.2d - (double)(views.get("btnvarify").vw.getHeight() / 2)));
        views.get("lbresendcode").vw.setTop((int)((double)views.get("btnvarify").vw.getTop() + (double)(views.get("btnvarify").vw.getHeight() / 2) + (double)height * 0.1d - (double)(views.get("lbresendcode").vw.getHeight() / 2)));
        // label7 and lbtimer centre 10% of the height above edtcode1's centre.
        views.get("label7").vw.setTop((int)((double)views.get("edtcode1").vw.getTop() + (double)(views.get("edtcode1").vw.getHeight() / 2) - (double)height * 0.1d - (double)(views.get("label7").vw.getHeight() / 2)));
        // Width comes before left because left subtracts half of it; label7 spans 0 to 60% of the
        // width, lbtimer 65% to 95%.
        views.get("label7").vw.setWidth((int)((double)width * 0.6d));
        views.get("label7").vw.setLeft((int)((double)width * 0.3d - (double)(views.get("label7").vw.getWidth() / 2)));
        views.get("lbtimer").vw.setTop((int)((double)views.get("edtcode1").vw.getTop() + (double)(views.get("edtcode1").vw.getHeight() / 2) - (double)height * 0.1d - (double)(views.get("lbtimer").vw.getHeight() / 2)));
        views.get("lbtimer").vw.setWidth((int)((double)width * 0.3d));
        views.get("lbtimer").vw.setLeft((int)((double)width * 0.8d - (double)(views.get("lbtimer").vw.getWidth() / 2)));
    }
}
