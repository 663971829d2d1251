// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.objects;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class B4XViewWrapper {
    public B4XViewWrapper() {}
    public Object getObject() { return null; }
    public void setVisible(boolean visible) { }
    public void setEnabled(boolean enabled) { }
    public String getText() { return null; }
    public void setText(CharSequence text) { }
    public void setColor(int color) { }
    public void setTextColor(int color) { }
    public int getWidth() { return 0; }
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) { }
    public void LoadLayout(String layoutFile, BA ba) { }
    public static class XUI {
        public XUI() {}
        public static final int DialogResponse_Positive = 0;
        public static void MsgboxAsync(BA ba, CharSequence message, CharSequence title) { }
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel, String negative, anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper icon) { return null; }
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) { return null; }
    }
}
