// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.objects;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class NotificationWrapper {
    public NotificationWrapper() {}
    public void Initialize() { }
    public void setIcon(String icon) { }
    public void setLight(boolean value) { }
    public void setSound(boolean value) { }
    public void setVibrate(boolean value) { }
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) { }
    public void Notify(int id) { }
}
