/*
 * Auto-scales all views of this layout at rate 0.3, set before scaleAll runs; no view is then
 * repositioned by name.
 */
package com.zenrezo.susubox.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_lyviewregisteredwallet {

    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
    LayoutBuilder.scaleAll(views);
		
    }
}
