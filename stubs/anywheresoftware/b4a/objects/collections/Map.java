// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.objects.collections;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class Map {
    public Map() {}
    public void Initialize() { }
    public void Put(Object key, Object value) { }
    public Object Get(Object key) { return null; }
    public Object getObject() { return null; }
    public static class MyMap {
        public MyMap() {}
    }
}
