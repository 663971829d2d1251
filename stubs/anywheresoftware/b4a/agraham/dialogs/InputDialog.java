// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.agraham.dialogs;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class InputDialog {
    public InputDialog() {}
    public static class CustomLayoutDialog {
        public CustomLayoutDialog() {}
        public Object ShowAsync(String title, String positive, String cancel, String negative, BA ba, android.graphics.Bitmap icon, boolean cancelable) { return null; }
        public void SetSize(int width, int height) { }
        public void CloseDialog(BA ba, int result) { }
    }
}
