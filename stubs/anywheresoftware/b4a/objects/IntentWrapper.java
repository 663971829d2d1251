// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.objects;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class IntentWrapper {
    public IntentWrapper() {}
    public void Initialize(String action, String uri) { }
    public void PutExtra(String name, String value) { }
    public void WrapAsIntentChooser(String title) { }
    public Object getObject() { return null; }
}
