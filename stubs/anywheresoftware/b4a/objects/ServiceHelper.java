// SKELETON (empty bodies, generated from CATALOG.md): replace with the real implementation.
package anywheresoftware.b4a.objects;
import anywheresoftware.b4a.*;
import anywheresoftware.b4a.objects.*;
import anywheresoftware.b4a.objects.collections.*;
import anywheresoftware.b4a.keywords.*;
import anywheresoftware.b4a.objects.drawable.*;
import anywheresoftware.b4h.okhttp.*;


public class ServiceHelper {
    public ServiceHelper(android.app.Service service) {}
    public static void init() { }
    public void StopAutomaticForeground() { }
    public static class StarterHelper {
        public StarterHelper() {}
        public static void startServiceFromReceiver(android.content.Context context, android.content.Intent intent, boolean foreground, Class<?> baClass) { }
        public static void runWaitForLayouts() { }
        public static boolean onStartCommand(BA processBA, Runnable handleStart) { return false; }
        public static void addWaitForLayout(Runnable r) { }
        public static void removeWaitForLayout() { }
        public static IntentWrapper handleStartIntent(android.content.Intent intent, ServiceHelper service, BA processBA) { return null; }
        public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable waitForLayout, boolean flag) { return false; }
        public static boolean startFromServiceCreate(BA processBA, boolean flag) { return false; }
    }
}
