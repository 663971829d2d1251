// Stand-in for Basic4Android's ServiceHelper: service start-up, and StarterHelper, which makes sure the
// starter service has been created before any activity does its layout work.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;

public class ServiceHelper {
    public ServiceHelper(Service service) {
    }

    public static void init() {
        Common.Density = BA.applicationContext.getResources().getDisplayMetrics().density;
    }

    /** Services here are never started in the foreground, so there is nothing to stop. */
    public void StopAutomaticForeground() {
    }

    public static class StarterHelper {
        private static boolean starterCreated;
        /** Work (activity layouts, service starts) waiting for starter's create. */
        private static final ArrayList<Runnable> waiting = new ArrayList<>();

        public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground,
                                                    Class<?> baClass) {
            context.startService(intent);
        }

        /** Called by starter once its service_create has run: releases the waiting work. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            for (Runnable r : waiting)
                BA.handler.post(r);
            waiting.clear();
        }

        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (!starterCreated)
                return false;
            handleStart.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            if (starterCreated)
                BA.handler.post(r);
            else
                waiting.add(r);
        }

        public static void removeWaitForLayout() {
        }

        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            w.setObject(intent);
            return w;
        }

        /** True when starter has been created; otherwise starts it and keeps waitForLayout until then. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout,
                                                boolean flag) {
            Common.Density = activity.getResources().getDisplayMetrics().density;
            if (starterCreated)
                return true;
            waiting.add(waitForLayout);
            String pkg = processBA.className.substring(0, processBA.className.lastIndexOf('.'));
            try {
                activity.startService(new Intent(activity, Class.forName(pkg + ".starter")));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean flag) {
            return true;
        }
    }
}
