// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class BALayout extends android.view.ViewGroup {
    protected void onLayout(boolean c, int l, int t, int r, int b) {}
    public BALayout(android.content.Context context) { super(context); }
    public static void setDeviceScale(float scale) { }
}
