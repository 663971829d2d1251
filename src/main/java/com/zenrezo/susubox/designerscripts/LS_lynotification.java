/*
 * Sets the scale rate to 0.3, then scales every view in the map; the width, height and scale
 * arguments go unused.
 */
package com.zenrezo.susubox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lynotification {

    public LS_lynotification() {
    }

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
        LayoutBuilder.scaleAll(views);
    }
}
