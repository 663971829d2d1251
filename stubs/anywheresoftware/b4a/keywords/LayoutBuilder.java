// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.keywords;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class LayoutBuilder {
    public LayoutBuilder() {}
    public static void setScaleRate(double rate) { }
    public static void scaleAll(java.util.LinkedHashMap<String, ViewWrapperAndAnchor> views) { }
    public static class ViewWrapperAndAnchor {
        public ViewWrapperAndAnchor() {}
        public anywheresoftware.b4a.objects.ViewWrapper vw;
    }
}
