// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package b4a.example;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class dateutils {
    public dateutils() {}
    public static _period _periodbetween(BA ba, long start, long end) { return null; }
    public static class _period {
        public _period() {}
        public int Years;
        public int Months;
        public int Days;
    }
}
