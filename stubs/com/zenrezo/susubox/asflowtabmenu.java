// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package com.zenrezo.susubox;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class asflowtabmenu {
    public asflowtabmenu() {}
    public anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _fonttobitmap(String text, boolean isMaterialIcons, float fontSize, int color) { return null; }
    public void _addtab(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper icon, String text) { }
}
