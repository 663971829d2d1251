// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.keywords;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class Regex {
    public Regex() {}
    public static MatcherWrapper Matcher(String pattern, String text) { return null; }
    public static class MatcherWrapper {
        public MatcherWrapper() {}
        public boolean Find() { return false; }
        public int GetStart(int group) { return 0; }
    }
}
