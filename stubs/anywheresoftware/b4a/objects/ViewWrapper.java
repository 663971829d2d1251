// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.objects;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class ViewWrapper {
    public ViewWrapper() {}
    public static int lastId;
    public int getLeft() { return 0; }
    public void setLeft(int left) { }
    public int getTop() { return 0; }
    public void setTop(int top) { }
    public int getWidth() { return 0; }
    public void setWidth(int width) { }
    public int getHeight() { return 0; }
}
