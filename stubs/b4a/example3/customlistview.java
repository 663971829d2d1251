// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package b4a.example3;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class customlistview {
    public customlistview() {}
    public void _clear() { }
    public void _add(B4XViewWrapper panel, Object value) { }
    public B4XViewWrapper _asview() { return null; }
}
