/*
 * Scales every view in the map at rate 0.3, then centres imageview1 within the given width and
 * height.
 */
package com.zenrezo.susubox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lyselecttopupamount {

    public LS_lyselecttopupamount() {
    }

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
        // E.g. height 800 and a view 201 tall: 201/2 truncates to 100, so top = 400 - 100 = 300.
        views.get("imageview1").vw.setTop((int)((0.5d * (double)height) - (double)(views.get("imageview1").vw.getHeight() / 2)));
        views.get("imageview1").vw.setLeft((int)((0.5d * (double)width) - (double)(views.get("imageview1").vw.getWidth() / 2)));
    }
}
