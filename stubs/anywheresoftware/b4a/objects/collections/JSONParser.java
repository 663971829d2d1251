// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.objects.collections;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class JSONParser {
    public JSONParser() {}
    public void Initialize(String text) { }
    public List NextArray() { return null; }
    public Map NextObject() { return null; }
    public static class JSONGenerator {
        public JSONGenerator() {}
        public void Initialize(Map map) { }
        public String ToPrettyString(int indent) { return null; }
    }
}
