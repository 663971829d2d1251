// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
