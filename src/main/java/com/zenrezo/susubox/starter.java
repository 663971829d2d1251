/*
 * Runs the app's process-wide starter service. The nested receiver forwards broadcasts to the
 * service. onCreate builds the single shared BA runtime, loads process globals and raises
 * service_create. onStartCommand raises service_start once layouts allow it. _service_create sets
 * up three 3-second timers and opens the local SQLite database; each timer's tick starts a
 * resumable routine that polls a transaction by the static _token, stores the reply's status in
 * _status and, on Success or Failed, disables its own timer and calls a wallet endpoint, with the
 * success paths also sending an e-mail through sendEmailViaAPI. All of this state is static, so
 * every routine and module sees the same _status, _token, timers and SQL handle.
 */
package com.zenrezo.susubox;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends android.app.Service{
	/**
	 * Wraps any incoming broadcast in an intent aimed at this service, under the
	 * b4a_internal_intent extra, then starts the service through the starter helper; a null
	 * broadcast still starts the service, just with no extra attached.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Set on every onCreate; _service_start dereferences it to reach this instance's
     * ServiceHelper, so it must be assigned before service_start is raised.
     */
    static starter mostCurrent;
	/**
	 * One runtime for the whole process: it is built only on the first onCreate and reused if the
	 * service is recreated, so loaded subs, globals and timers survive a recreation.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Passed as the owner when the tick and mail routines initialize their HTTP jobs.
     */
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Process setup below runs once per process; a recreated service skips it and keeps the
        // existing runtime and sub table.
        if (processBA == null) {
		processBA = new BA(this, null, null, "com.zenrezo.susubox", "com.zenrezo.susubox.starter");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);		}
            try {
                    // Reflectively calls main.initializeProcessGlobals so the process globals
                    // exist before any event is raised here; any failure aborts creation with a
                    // RuntimeException, since nothing after it can work without them.
                    Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
		// Builds the event-name-to-method table that raiseEvent and handleStart look up, which is
		// how service_start and the tick subs are found.
		processBA.loadHtSubs(this.getClass());
        ServiceHelper.init();
        }
        // A new ServiceHelper and service reference are set on every create, even when processBA
        // is reused, so both always point at the live instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.zenrezo.susubox.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Runs _service_create, which sets up the timers and opens the database, before any start
        // is handled.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper can handle the start now, it runs handleStart through the first
    	// Runnable; otherwise the start is queued until layouts are ready, and the queued task
    	// unpauses, raises service_create again, handles the start and then clears its wait entry.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			@Override
			public void run() {
                handleStart(intent);
    	    }}))
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
			        BA.LogInfo("** Service (starter) Create **");
			        processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system will not recreate the service after killing it unless
		// a new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
       super.onTaskRemoved(rootIntent);
       processBA.raiseEvent(null, "service_taskremoved");
       
    }
    /**
     * Raises service_start only if a handler was loaded into htSubs; with none, the start does
     * nothing. _service_start takes one IntentWrapper, so its parameter count is 1 and it takes
     * the branch that wraps the intent.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        // No service_destroy event is raised here, so _service_destroy never runs from this path.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Binding is not offered; returning null refuses bind requests.
        return null;
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared database handle, created in _process_globals and opened in _service_create.
 */
public static anywheresoftware.b4a.sql.SQL _sql = null;
public static anywheresoftware.b4a.objects.Timer _loadwallet = null;
/**
 * Last status parsed from the transaction endpoint, shared by all three tick routines. Each
 * routine reads it in the same run that wrote it, with no wait in between, so another tick cannot
 * change it in between; a failed request sets it to empty.
 */
public static String _status = "";
public static anywheresoftware.b4a.objects.Timer _topupwallet = null;
public static anywheresoftware.b4a.objects.Timer _payoutwallet = null;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public actdashboard _actdashboard = null;
public actregistermomonumber _actregistermomonumber = null;
public actviewtransaction _actviewtransaction = null;
public actverifymomonumber _actverifymomonumber = null;
public actpayoutrequest _actpayoutrequest = null;
public actpayout _actpayout = null;
public actloadwallet _actloadwallet = null;
public acttopup _acttopup = null;
public actviewregisteredmomonumber _actviewregisteredmomonumber = null;
public actforgotpassword _actforgotpassword = null;
public actlogin _actlogin = null;
public actonboarding _actonboarding = null;
public actsignup _actsignup = null;
public actsignupphone _actsignupphone = null;
public actverifyforgotpassword _actverifyforgotpassword = null;
public actverifysignupphone _actverifysignupphone = null;
public firebasemessaging _firebasemessaging = null;
public httputils2service _httputils2service = null;
public lbpayoutrequest _lbpayoutrequest = null;
public payout _payout = null;
public server _server = null;
public topup _topup = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * Appended to the polling URL by all three ticks; _process_globals resets it to empty, and with it
 * empty the URL ends at the bare path.
 */
public static String _token = "";
/**
 * One-second timer whose tick sub, _tt_tick, does nothing.
 */
public static anywheresoftware.b4a.objects.Timer _tt = null;
/**
 * Each tick starts a new routine with no parent, so slow replies can leave several routines in
 * flight at once; the timer's Enabled flag decides which of them acts.
 */
public static void  _loadwallet_tick() throws Exception{
ResumableSub_loadWallet_Tick rsub = new ResumableSub_loadWallet_Tick(null);
rsub.resume(processBA, null);
}
// Polls the transaction status and, once it is settled, notifies the wallet backend.
public static class ResumableSub_loadWallet_Tick extends BA.ResumableSub {
public ResumableSub_loadWallet_Tick(starter parent) {
this.parent = parent;
}
starter parent;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Runs a state machine: each case sets the next state and breaks to loop again, and a return
    // after WaitFor suspends the routine until the jobdone result resumes this object with the
    // finished job in result[0].
    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 16;
// From here on, exceptions switch to state 15, which logs and ends; this gives the routine's body
// a try/catch.
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
// With an empty pattern, SmartStringFormatter just turns the token into text, so a token of 42
// polls the path ending in /42.
_job._download("https://paybox.com.co/transaction/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._token)));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 17;
return;
case 17:
this.state = 4;
_job = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 7;
// On a failed request the status becomes empty, so neither branch in state 8 matches, the tick
// ends quietly, and the timer keeps polling.
if (_job._success) { 
this.state = 6;
}else {
starter._status = "";
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
// Expects a JSON object at the top level; any other reply throws and ends up in the logging state
// 15.
_root = _parser.NextObject();
starter._status = BA.ObjectToString(_root.Get((Object)("status")));
 if (true) break;

case 7:
this.state = 8;
;
// The job is released on both the success and the failure path before the status is checked.
_job._release();
 if (true) break;

case 8:
this.state = 13;
// a tick whose answer comes after another tick settled the payment does nothing
if (starter._status.equals("Success") && starter._loadwallet.getEnabled()) { 
this.state = 10;
}else if(starter._status.equals("Failed") && starter._loadwallet.getEnabled()) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// The timer is disabled before the wallet call is awaited, so ticks that resume during that wait
// find it disabled in state 8 and skip.
starter._loadwallet.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://mobileapps.example/wallet/loadwallet.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 18;
return;
case 18:
this.state = 13;
_job = (httpjob) result[0];
;
_job._release();
// Sent only after the wallet call returns, and without waiting for the mail to finish.
_sendemailviaapi("Load Wallet","Please an amount has been Deposited.");
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Failed status makes the same wallet call as Success but sends no e-mail.
starter._loadwallet.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://mobileapps.example/wallet/loadwallet.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 19;
return;
case 19:
this.state = 13;
_job = (httpjob) result[0];
;
_job._release();
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
// Logs the exception that the catch block stored with setLastException, then goes to the end
// state.
anywheresoftware.b4a.keywords.Common.LogImpl("753411875",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
            // A catchState of 0 means the exception happened outside the guarded body, so it
            // propagates; otherwise it jumps to the catch state and is recorded for LastException.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Same pattern as the load-wallet tick, but gated on the payout timer and calling the payout
 * endpoint.
 */
public static void  _payoutwallet_tick() throws Exception{
ResumableSub_payoutwallet_Tick rsub = new ResumableSub_payoutwallet_Tick(null);
rsub.resume(processBA, null);
}
// Polls the transaction status and, once it is settled, notifies the wallet backend.
public static class ResumableSub_payoutwallet_Tick extends BA.ResumableSub {
public ResumableSub_payoutwallet_Tick(starter parent) {
this.parent = parent;
}
starter parent;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
 if (true) break;

case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://paybox.com.co/transaction/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._token)));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 17;
return;
case 17:
this.state = 4;
_job = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 7;
if (_job._success) { 
this.state = 6;
}else {
starter._status = "";
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
starter._status = BA.ObjectToString(_root.Get((Object)("status")));
 if (true) break;

case 7:
this.state = 8;
;
_job._release();
 if (true) break;

case 8:
this.state = 13;
// a tick whose answer comes after another tick settled the payment does nothing
if (starter._status.equals("Success") && starter._payoutwallet.getEnabled()) { 
this.state = 10;
}else if(starter._status.equals("Failed") && starter._payoutwallet.getEnabled()) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Disabling before the awaited call makes later in-flight payout ticks skip state 8.
starter._payoutwallet.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://mobileapps.example/wallet/payoutwallet.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 18;
return;
case 18:
this.state = 13;
_job = (httpjob) result[0];
;
_job._release();
// Only the Success path sends this mail; the Failed path ends after releasing the job.
_sendemailviaapi("Payout","Please an amount has been paid out.");
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
starter._payoutwallet.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://mobileapps.example/wallet/payoutwallet.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 19;
return;
case 19:
this.state = 13;
_job = (httpjob) result[0];
;
_job._release();
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("753542947",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
            // Same dispatch as the other routines: rethrow outside the guarded body, otherwise go
            // to state 15.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Same pattern, gated on the top-up timer and calling the top-up endpoint.
 */
public static void  _topupwallet_tick() throws Exception{
ResumableSub_topupwallet_Tick rsub = new ResumableSub_topupwallet_Tick(null);
rsub.resume(processBA, null);
}
// Polls the transaction status and, once it is settled, notifies the wallet backend.
public static class ResumableSub_topupwallet_Tick extends BA.ResumableSub {
public ResumableSub_topupwallet_Tick(starter parent) {
this.parent = parent;
}
starter parent;
httpjob _job = null;
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.Map _root = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// With no break here, execution falls straight into case 1, which has the same effect as the
// breaks in the other two routines.
;

case 1:
this.state = 16;
this.catchState = 15;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 15;
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://paybox.com.co/transaction/"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(starter._token)));
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 17;
return;
case 17:
this.state = 4;
_job = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 7;
if (_job._success) { 
this.state = 6;
}else {
starter._status = "";
}if (true) break;

case 6:
this.state = 7;
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_job._getstring());
_root = new anywheresoftware.b4a.objects.collections.Map();
_root = _parser.NextObject();
starter._status = BA.ObjectToString(_root.Get((Object)("status")));
 if (true) break;

case 7:
this.state = 8;
;
_job._release();
 if (true) break;

case 8:
this.state = 13;
// a tick whose answer comes after another tick settled the payment does nothing
if (starter._status.equals("Success") && starter._topupwallet.getEnabled()) { 
this.state = 10;
}else if(starter._status.equals("Failed") && starter._topupwallet.getEnabled()) { 
this.state = 12;
}if (true) break;

case 10:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
// Disabled before the wait so that concurrent top-up ticks that see Success do nothing.
starter._topupwallet.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://mobileapps.example/wallet/topupwallet.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 18;
return;
case 18:
this.state = 13;
_job = (httpjob) result[0];
;
_job._release();
// Only the Success path sends this mail.
_sendemailviaapi("Top Up","Please top up has been made.");
 if (true) break;

case 12:
this.state = 13;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
starter._topupwallet.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_job = new httpjob();
_job._initialize(processBA,"",starter.getObject());
_job._download("https://mobileapps.example/wallet/topupwallet.php");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _job);
this.state = 19;
return;
case 19:
this.state = 13;
_job = (httpjob) result[0];
;
_job._release();
starter._topupwallet.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 13:
this.state = 16;
;
 if (true) break;

case 15:
this.state = 16;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("753477410",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 16:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Creates the shared objects and resets the strings; the timers exist from here on, but
 * _service_create gives them their intervals and event names.
 */
public static String  _process_globals() throws Exception{
_sql = new anywheresoftware.b4a.sql.SQL();
_loadwallet = new anywheresoftware.b4a.objects.Timer();
_topupwallet = new anywheresoftware.b4a.objects.Timer();
_payoutwallet = new anywheresoftware.b4a.objects.Timer();
_status = "";
_token = "";
_tt = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Fire-and-forget: the routine starts and returns at its first WaitFor, so callers never see
 * whether the mail was sent.
 */
public static void  _sendemailviaapi(String _subject,String _message) throws Exception{
ResumableSub_sendEmailViaAPI rsub = new ResumableSub_sendEmailViaAPI(null,_subject,_message);
rsub.resume(processBA, null);
}
// Sends a notification e-mail through the transactional mail API.
public static class ResumableSub_sendEmailViaAPI extends BA.ResumableSub {
public ResumableSub_sendEmailViaAPI(starter parent,String _subject,String _message) {
this.parent = parent;
this._subject = _subject;
this._message = _message;
}
starter parent;
String _subject;
String _message;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _l = null;
String _payload = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _j = null;
httpjob _ok = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_l = new anywheresoftware.b4a.objects.collections.List();
// The recipient list holds a single map with a name and an address.
_l = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("name"),(Object)("walletapp"),(Object)("email"),(Object)("walletapp@mail.example")}).getObject())});
_m.Put((Object)("subject"),(Object)(_subject));
_m.Put((Object)("sender"),(Object)(anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("name"),(Object)("walletapp"),(Object)("email"),(Object)("info@mail.example")}).getObject()));
_m.Put((Object)("htmlContent"),(Object)(_message));
_m.Put((Object)("to"),(Object)(_l.getObject()));
_payload = "";
_j = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_j.Initialize(_m);
// Serializes the message map with an indent of 4 to form the request body.
_payload = _j.ToPrettyString((int) (4));
_ok = new httpjob();
_ok._initialize(processBA,"",starter.getObject());
_ok._poststring("https://api.sendinblue.com/v3/smtp/email",_payload);
_ok._getrequest().SetHeader("accept","application/json");
// The API key is read from the server module's static field when the request is built.
_ok._getrequest().SetHeader("api-key",server._apikv3key);
_ok._getrequest().SetContentType("application/json");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, _ok);
this.state = 13;
return;
case 13:
this.state = 4;
_ok = (httpjob) result[0];
;
if (true) break;

case 4:
this.state = 9;
// Success and failure both lead to state 9; the job is released either way and nothing else
// depends on the result.
if (_ok._success) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
if (true) break;

case 8:
this.state = 9;
if (true) break;

case 9:
this.state = 12;
_ok._release();
 if (true) break;

case 11:
this.state = 12;
this.catchState = 0;
// Any exception while building or sending the request is logged here, and the routine ends without
// retrying.
anywheresoftware.b4a.keywords.Common.LogImpl("753608482",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
;
if (true) break;

            }
        }
    catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                processBA.setLastException(e);
            }
        }
    }
}
}
/**
 * Gives the wallet timers a 3000 ms interval and the tt timer 1000 ms; each timer's event name
 * ties its ticks to the matching _tick sub.
 */
public static String  _service_create() throws Exception{
_tt.Initialize(processBA,"tt",(long) (1000));
_loadwallet.Initialize(processBA,"loadWallet",(long) (3000));
_topupwallet.Initialize(processBA,"topupwallet",(long) (3000));
_payoutwallet.Initialize(processBA,"payoutwallet",(long) (3000));
// Delayed call, so SubscribeToTopics runs after service creation has finished.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(firebasemessaging.getObject()),"SubscribeToTopics");
// Copy the bundled database on first run, then open it.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"threadline.db")==anywheresoftware.b4a.keywords.Common.False) { 
// The database is copied from the assets only when no internal copy exists, so user data in an
// existing file is never overwritten.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"threadline.db",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"threadline.db");
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"threadline.db",anywheresoftware.b4a.keywords.Common.True);
 }else {
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"threadline.db",anywheresoftware.b4a.keywords.Common.True);
 };
// Opens the database again only if neither branch above left it initialized.
if (_sql.IsInitialized()) { 
 }else {
_sql.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"threadline.db",anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Stops automatic foreground mode for this service each time it is started.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
public static String  _tt_tick() throws Exception{
return "";
}
/**
 * Empty; HTTP results reach the resumable routines through their WaitFor calls.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Returning True lets the default error handling proceed for every uncaught error.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
}
