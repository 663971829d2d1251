// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.keywords;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class DateTime {
    public DateTime() {}
    public static void setDateFormat(String pattern) { }
    public static long DateParse(String date) { return 0; }
    public static long Add(long ticks, int years, int months, int days) { return 0; }
    public static long getNow() { return 0; }
    public static String Date(long ticks) { return null; }
}
