/*
 * Picks the first screen. Once its layout has a size it builds the activity BA, runs every
 * module's process globals and raises activity_create, which reads the newest USER row from
 * starter's database and starts the dashboard if there is one, the login screen if not, then
 * finishes itself. The lifecycle methods keep mostCurrent and the paused flag in step so events
 * reach only the activity in front, and WaitForLayout polls until the layout has been measured
 * before any of that runs.
 */
package com.zenrezo.susubox;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.sql.SQL;
import java.lang.ref.WeakReference;

// The launcher activity: sends a client stored in USER to the dashboard, anyone else to the login screen.
public class main extends Activity implements B4AActivity {
    /**
     * Set in onCreate and onResume, cleared in onPause; stale callbacks compare against it and
     * stop.
     */
    public static main mostCurrent;
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised.
     */
    static boolean isFirst = true;
    /**
     * Makes every module's globals run once per process, whichever of main or firebasemessaging
     * calls first.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Weakly holds an instance that paused without finishing; cleared on destroy.
     */
    public static WeakReference<Activity> previousOne;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in a process builds the process BA and loads the subs; later
        // instances reuse them.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.zenrezo.susubox", "com.zenrezo.susubox.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        }
        processBA.setActivityPaused(true);
        // Must come before setContentView below, since Android rejects requestFeature once content
        // is set.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops any activity BA left from an earlier instance until afterFirstLayout installs the
        // new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms layout poll is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    static class WaitForLayout implements Runnable {
        public void run() {
            // Stops if the layout already fired or the activity paused meanwhile.
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means the layout is not measured yet, so it retries every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Fixes the layout params to the measured size before the activity BA is built.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have taken over while waiting; only the current one goes on.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.zenrezo.susubox", "com.zenrezo.susubox.main");
        // The process BA holds this activity's BA only weakly, so it does not keep the activity
        // alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        initializeProcessGlobals();
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // activity_create gets isFirst, true only for the first instance in the process; it is
        // cleared right after.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If this instance stopped being current while activity_create ran, no resume event is
        // raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        processBA.raiseEvent(null, "activity_resume");
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null when the activity pauses before its first layout; no pause event is
        // raised then, and a stale instance is ignored.
        if (_activity == null || this != mostCurrent)
            return;
        // The handler learns whether the activity is finishing rather than just being covered.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that may come back is remembered.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Before the first layout there is no activityBA; afterFirstLayout raises the first resume
        // itself.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
            processBA.raiseEvent(null, "activity_resume");
        }
    }

    /**
     * Runs each module's _process_globals in this fixed order. The flag is set before the calls,
     * so after a failure, which is rethrown unchecked, they are not retried.
     */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                main._process_globals();
                starter._process_globals();
                server._process_globals();
                firebasemessaging._process_globals();
                actdashboard._process_globals();
                actloadwallet._process_globals();
                actpayout._process_globals();
                acttopup._process_globals();
                payout._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // Takes the row with the highest ID, but only whether any row exists matters. Relies on
        // starter._sql being open before activity_create runs.
        SQL.ResultSetWrapper _cursor1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                starter._sql.ExecQuery("SELECT DISTINCT * FROM USER ORDER BY ID DESC LIMIT 1"));
        if (_cursor1.NextRow()) {
            Common.StartActivity(processBA, actdashboard.getObject());
        } else {
            Common.StartActivity(processBA, actlogin.getObject());
        }
        _cursor1.Close();
        // Finishing takes the launcher off the stack, so Back from the next screen does not return
        // here.
        mostCurrent._activity.Finish();
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }
}
