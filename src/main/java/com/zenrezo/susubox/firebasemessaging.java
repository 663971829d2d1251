/*
 * Runs as an Android service on the B4A runtime. onCreate builds one process-wide BA the first
 * time, runs every module's process globals through main, and registers the generated subs.
 * onStartCommand then raises service_start, either through StarterHelper at once or, when
 * StarterHelper.onStartCommand returns false, from a task queued with addWaitForLayout that raises
 * service_create first. The static mostCurrent and processBA are shared with the _ subs below,
 * which is how _service_start reaches this instance's ServiceHelper.
 */
package com.zenrezo.susubox;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

// Push messaging service: subscribes the app to its topic when starter asks.
public class firebasemessaging extends  android.app.Service{
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach the live instance through
     * it, so _service_start needs a created service.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Created once per process and kept across service restarts; only the first onCreate builds
	 * it.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs process globals and loads subs;
        // a later restart reuses them.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.zenrezo.susubox", "com.zenrezo.susubox.firebasemessaging");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            
            try {
                // Finds main by the package name and runs its initializeProcessGlobals
                // reflectively; main's own flag makes this a no-op if the launcher already ran it.
                // Any failure is rethrown unchecked, aborting creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Registers this class's subs by name; handleStart later looks up service_start in
            // that table.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.zenrezo.susubox.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the helper allows it; otherwise the task queued
        // in onStartCommand raises it before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Old-style entry point; it forwards with zero flags and start id so both paths share one
		// handling.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper accepts the runnable it runs the start itself, and the empty statement
    	// leaves it to it.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
	        ;
        else {
			// Otherwise create and start are deferred together: service_create is raised before
			// handleStart so the handler always sees create first, then the wait is removed.
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// If the process is killed, Android does not restart the service until something starts it
		// again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (firebasemessaging) Start **");
    	// service_start is optional; with no such sub nothing is raised.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The wrapped starting intent is passed only when the sub declares a parameter, as
    		// _service_start does.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		// Raised before processBA.service and mostCurrent are cleared, so the destroy handler can
		// still reach the service.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means the service cannot be bound; it is only started.
		return null;
	}

public static String  _process_globals() throws Exception{
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Uses this instance's ServiceHelper, reached through mostCurrent, to stop automatic foreground
// mode once the start is handled.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _subscribetotopics() throws Exception{
// Subscribes to the topic general through servers.Push.
servers.Push.subscribe("general");
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
