// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.keywords;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class Common {
    public Common() {}
    public static final boolean True = true;
    public static final boolean False = false;
    public static Object Null;
    public static float Density;
    public static Regex Regex;
    public static anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes;
    public static String SmartStringFormatter(String format, Object value) { return null; }
    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) { }
    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) { }
    public static void ProgressDialogHide() { }
    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) { }
    public static void LogImpl(String id, String message, int color) { }
    public static Object LastException(BA ba) { return null; }
    public static anywheresoftware.b4a.objects.collections.List ArrayToList(Object[] array) { return null; }
    public static anywheresoftware.b4a.objects.collections.Map createMap(Object[] keysValues) { return null; }
    public static void CallSubDelayed(BA ba, Object component, String sub) { }
    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) { }
    public static void StartActivity(BA ba, Object activity) { }
    public static char Chr(int code) { return 0; }
    public static double Round2(double number, int decimalPlaces) { return 0; }
    public static int PerXToCurrent(float percent, BA ba) { return 0; }
    public static int PerYToCurrent(float percent, BA ba) { return 0; }
    public static int DipToCurrent(int length) { return 0; }
    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) { }
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative, anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) { }
    public static void ToastMessageShow(CharSequence message, boolean longDuration) { }
    public static boolean IsNumber(String text) { return false; }
    public static int Rnd(int min, int max) { return 0; }
    public static class File {
        public File() {}
        public static boolean Exists(String dir, String fileName) { return false; }
        public static String getDirInternal() { return null; }
        public static String getDirAssets() { return null; }
        public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) { }
    }
}
