/*
 * Sets the scale rate to 0.3 first, then auto-scales every view; no single view is moved
 * afterwards.
 */
package com.zenrezo.susubox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_mainpage {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
    LayoutBuilder.scaleAll(views);
		
    }
}
