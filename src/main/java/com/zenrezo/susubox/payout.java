/*
 * An Android background service that repeatedly checks the status of one payment and reacts once
 * the status settles. A receiver or start call brings the service up. onCreate raises
 * service_create, which readies a three-second timer, and handleStart raises service_start, which
 * enables that timer. Each tick runs _payouts, a resumable state machine that pauses at every
 * WaitFor until the matching jobdone event returns the HTTP job. The transaction fields are public
 * statics that this class only empties in _process_globals, so every tick reads whatever values
 * they hold at that moment. When the status is Failed or Success, the tick stops the timer,
 * reports the status to _host and posts a notification.
 */
package com.zenrezo.susubox;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class payout extends  android.app.Service{
	/**
	 * Forwards every broadcast it receives to the payout service, attaching the original intent
	 * under the "b4a_internal_intent" extra so start handling can recover it.
	 */
	public static class payout_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (payout) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, payout.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the state machine reaches the main activity
     * through it when building notifications, so those steps need a live service instance.
     */
    static payout mostCurrent;
	/**
	 * Built once per process; the null check in onCreate keeps it shared across later service
	 * instances.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    /**
     * Created in _process_globals, given a 3000 ms interval in service_create and enabled in
     * service_start; its enabled flag also marks whether the payout is still unsettled.
     */
    public static Timer _timer1;
    public static String _clientid = "";
    public static String _transactionid = "";
    public static String _transactionidnew = "";
    public static String _duration = "";
    public static String _number = "";
    public static String _number1 = "";
    public static String _servicefee = "";
    public static String _amount = "";
    public static String _durationdate = "";
    public static String _network = "";
    public static String _token = "";
    /**
     * Overwritten only by a successful status poll, so after a failed poll the previous value
     * decides the next step again.
     */
    public static String _transactionstatus = "";
    public static String _transactiontype = "";
    public static String _duration_date2 = "";
    public static String _host = "";
    public static String _date = "";
    /**
     * One wrapper is reused for every message and always posted with id 1, so each new
     * notification replaces the one shown before.
     */
    public static NotificationWrapper _nt;

    public static Class<?> getObject() {
		return payout.class;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // Runs only for the first instance in a process; if the reflective call to main's
        // initializeProcessGlobals fails, the exception is rethrown unchecked and creation aborts.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.zenrezo.susubox", "com.zenrezo.susubox.payout");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            
            // Fills htSubs, which handleStart later searches for service_start.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.zenrezo.susubox.payout", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter is ready, service_create is raised now; otherwise onStartCommand queues
        // it together with the start handling.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (payout) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, it runs handleStart itself; otherwise service_create
    	// and handleStart wait for layout together, so create still comes before start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
	        ;
        else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (payout) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// If the process is killed the system does not restart the service, so polling stops until
		// something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
    	super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (payout) Start **");
    	// The sub is found reflectively, and the intent wrapper is passed only when the sub
    	// declares a parameter; _service_start takes one, so the wrapper path is used here.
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
        super.onDestroy();
        BA.LogInfo("** Service (payout) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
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
public server _server = null;
public starter _starter = null;
public topup _topup = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Each call builds a new state machine and runs it up to its first WaitFor; a tick every three
 * seconds can start a new one while earlier ones still wait, so several can be in flight at once.
 */
public static void  _payouts() throws Exception{
new ResumableSub_payouts(null).resume(processBA, null);
}

// Polls the transaction status, reports it to the server and notifies the user of the outcome.
public static class ResumableSub_payouts extends BA.ResumableSub {
/**
 * _payouts passes null, so the body reaches all data through payout's static fields, not through
 * parent.
 */
public ResumableSub_payouts(com.zenrezo.susubox.payout parent) {
this.parent = parent;
}
com.zenrezo.susubox.payout parent;
String _statuss = "";
httpjob _job = null;
JSONParser _parser = null;
Map _root = null;
String _res = "";
String _message = "";
httpjob _http1 = null;
String _code = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

// Each case sets the next state and breaks back to this loop; returning at a WaitFor suspends the
// sub, and the resume call later delivers the finished job in result[0].
while (true) {
try {

switch (state) {
case -1:
return;

case 0:
this.state = 1;
_statuss = "";
_job = new httpjob();
// The job is bound to the payout class, so its completion comes back to this service, and the
// WaitFor below catches it.
_job._initialize(processBA,"",payout.getObject());
_job._download("https://payments.example/transaction/"+payout._token);
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 53;
return;
case 53:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 4;
// Only a successful poll is parsed; for example, a poll that fails after an earlier "Pending"
// leaves "Pending" in place, and nothing happens on this tick.
if (_job._success) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new Map();
_root = _parser.NextObject();
// The top-level "status" value must match "Failed", "Pending" or "Success" exactly, because the
// switch below compares it case-sensitively.
_transactionstatus = BA.ObjectToString(_root.Get((Object)("status")));
 if (true) break;

case 4:
this.state = 5;
_job._release();
anywheresoftware.b4a.keywords.Common.LogImpl("752494350",_statuss,0);
if (true) break;

case 5:
// switchObjectToInt returns the index 0 to 2, or -1 for any other text; -1 and Pending both go
// straight to the end state with the timer still running, so the next tick polls again.
this.state = 52;
// a tick whose answer comes after another tick settled the payout does nothing
if (_timer1.getEnabled()) switch (BA.switchObjectToInt(_transactionstatus,"Failed","Pending","Success")) {
case 0: {
this.state = 7;
 break; }
case 1: {
this.state = 25;
 break; }
case 2: {
this.state = 27;
 break; }
}
if (true) break;

case 7:
this.state = 8;
// Disabling the timer first marks the payout settled, so any state machine still waiting from an
// earlier tick skips the switch when it resumes.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_nt.Initialize();
_nt.setIcon("icon");
_nt.setLight(anywheresoftware.b4a.keywords.Common.True);
_nt.setSound(anywheresoftware.b4a.keywords.Common.True);
_nt.setVibrate(anywheresoftware.b4a.keywords.Common.True);
// Tapping the notification opens the main activity.
_nt.SetInfoNew(processBA,BA.ObjectToCharSequence("Payment Not Processed, Contact Service Provider"),BA.ObjectToCharSequence("We are sorry, your Payment could not be processed."),(Object)(payout.mostCurrent._main.getObject()));
_nt.Notify((int) (1));
if (true) break;

case 8:
this.state = 23;
// Any exception while reporting lands in state 22, which logs it and continues at 23 instead of
// leaving resume.
this.catchState = 22;
this.state = 10;
if (true) break;

case 10:
this.state = 11;
this.catchState = 22;
_job = new httpjob();
_job._initialize(processBA,"",payout.getObject());
// Sends the transaction fields as name/value pairs with action UpdateTransaction; this Failed
// report carries no servicefee, unlike the Success report.
_job._download2(payout._host+"/"+"index.php",new String[]{"action","UpdateTransaction","clientID",payout._clientid,"transactionid",payout._transactionid,"amount",payout._amount,"duration",payout._duration,"durationdate",payout._durationdate,"network",payout._network,"number",payout._number,"transactiondate",payout._date,"transactionStatus",payout._transactionstatus,"transactionType",payout._transactiontype,"duration_date2",payout._duration_date2});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 54;
return;
case 54:
this.state = 11;
_job = (httpjob) result[0];
if (true) break;

case 11:
this.state = 20;
// When the report fails, the re-enabled timer polls again, and if the status is still Failed the
// whole branch repeats, including the notification.
if (_job._success) { 
this.state = 13;
}else {
// not reported: the next tick tries again
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
}if (true) break;

case 13:
this.state = 14;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.LogImpl("752494368",_job._getstring(),0);
_res = _job._getstring();
if (true) break;

case 14:
this.state = 19;
if (_res.equals("Correct")) { 
this.state = 16;
}else if(_res.equals("Invalid")) { 
this.state = 18;
}if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 23;
// Frees the report job's resources on every path that reached the reply check.
_job._release();
 if (true) break;

case 22:
this.state = 23;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("752494378",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 23:
this.state = 52;
this.catchState = 0;
 if (true) break;

case 25:
this.state = 52;
 if (true) break;

case 27:
this.state = 28;
// As with Failed, the timer stops before the report so overlapping ticks stay idle.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) break;

case 28:
this.state = 51;
this.catchState = 50;
this.state = 30;
if (true) break;

case 30:
this.state = 31;
this.catchState = 50;
_job = new httpjob();
_job._initialize(processBA,"",payout.getObject());
// Same report as the Failed branch, with servicefee appended.
_job._download2(payout._host+"/"+"index.php",new String[]{"action","UpdateTransaction","clientID",payout._clientid,"transactionid",payout._transactionid,"amount",payout._amount,"duration",payout._duration,"durationdate",payout._durationdate,"network",payout._network,"number",payout._number,"transactiondate",payout._date,"transactionStatus",payout._transactionstatus,"transactionType",payout._transactiontype,"duration_date2",payout._duration_date2,"servicefee",payout._servicefee});
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_job));
this.state = 55;
return;
case 55:
this.state = 31;
_job = (httpjob) result[0];
if (true) break;

case 31:
this.state = 48;
if (_job._success) { 
this.state = 33;
}else {
// not reported: the next tick tries again
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
}if (true) break;

case 33:
this.state = 34;
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.LogImpl("752494392",_job._getstring(),0);
_res = _job._getstring();
if (true) break;

case 34:
this.state = 47;
// "Correct" leads to the SMS and the success notification, and "Invalid" to the not-processed
// notification; any other reply ends without notifying.
if (_res.equals("Correct")) { 
this.state = 36;
}else if(_res.equals("Invalid")) { 
this.state = 46;
}if (true) break;

case 36:
this.state = 37;
// With _amount "50", the text reads "Your Account has been debited with GHC 50. Transaction ID: "
// followed by _transactionidnew.
_message = "Your Account has been debited with GHC "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_amount))+". Transaction ID: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_transactionidnew));
_http1 = new httpjob();
_http1._initialize(processBA,"",payout.getObject());
// Sends the debit confirmation by SMS
_http1._download("https://apps.mnotify.net/smsapi?key=YOUR_MNOTIFY_API_KEY&to="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_number1))+"&msg="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_message))+"&sender_id=YOUR_SENDER_ID");
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_http1));
this.state = 56;
return;
case 56:
this.state = 37;
_http1 = (httpjob) result[0];
if (true) break;

case 37:
this.state = 44;
// Only a successful SMS request has its JSON "code" read, and either way control reaches state 44.
if (_http1._success) { 
this.state = 39;
}if (true) break;

case 39:
this.state = 40;
_parser = new JSONParser();
_parser.Initialize(_http1._getstring());
_root = new Map();
_root = _parser.NextObject();
_code = BA.ObjectToString(_root.Get((Object)("code")));
if (true) break;

case 40:
this.state = 43;
if ((_code).equals("1000")) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
 if (true) break;

case 43:
this.state = 44;
 if (true) break;

case 44:
this.state = 47;
// The success notification follows whether or not the SMS request succeeded, because state 44 is
// reached from both branches of state 37.
_http1._release();
_nt.Initialize();
_nt.setIcon("icon");
_nt.setLight(anywheresoftware.b4a.keywords.Common.True);
_nt.setSound(anywheresoftware.b4a.keywords.Common.True);
_nt.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_nt.SetInfoNew(processBA,BA.ObjectToCharSequence("Payment Successful"),BA.ObjectToCharSequence(""),(Object)(payout.mostCurrent._main.getObject()));
_nt.Notify((int) (1));
 if (true) break;

case 46:
this.state = 47;
_nt.Initialize();
_nt.setIcon("icon");
_nt.setLight(anywheresoftware.b4a.keywords.Common.True);
_nt.setSound(anywheresoftware.b4a.keywords.Common.True);
_nt.setVibrate(anywheresoftware.b4a.keywords.Common.True);
_nt.SetInfoNew(processBA,BA.ObjectToCharSequence("Payment Not Processed"),BA.ObjectToCharSequence("We are sorry, your Payment could not be proceed. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)("\n"))+"Please Contact Service Provider"),(Object)(payout.mostCurrent._main.getObject()));
_nt.Notify((int) (1));
 if (true) break;

case 47:
this.state = 48;
 if (true) break;

case 48:
this.state = 51;
// Releases the report job; the SMS job was already released in state 44.
_job._release();
 if (true) break;

case 50:
this.state = 51;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("752494432",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
 if (true) break;

case 51:
this.state = 52;
this.catchState = 0;
 if (true) break;

case 52:
this.state = -1;
if (true) break;

			}
		} catch (Exception e) {
			// With catchState 0 the exception leaves resume; otherwise the machine jumps to the
			// handler state and stores the exception for LastException.
			if (this.catchState == 0)
				throw e;
			this.state = this.catchState;
			processBA.setLastException(e);
		}
	}
	}
}

public static String  _service_create() throws Exception{
// The "Timer1" prefix routes ticks to _timer1_tick; the timer starts only when service_start
// enables it.
_timer1.Initialize(processBA,"Timer1",(long) (3000));
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Leaves automatic foreground mode before polling begins.
mostCurrent._service.StopAutomaticForeground();
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _timer1_tick() throws Exception{
// Each tick starts a new poll; overlapping runs rely on the timer's enabled flag.
_payouts();
return "";
}
/**
 * Stays empty because each job's completion is taken by the WaitFor inside _payouts.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Recreates the timer and notification objects and empties every transaction field, discarding any
 * values set before it runs.
 */
public static String  _process_globals() throws Exception{
_timer1 = new anywheresoftware.b4a.objects.Timer();
_clientid = "";
_transactionid = "";
_transactionidnew = "";
_duration = "";
_number = "";
_number1 = "";
_servicefee = "";
_amount = "";
_durationdate = "";
_network = "";
_token = "";
_transactionstatus = "";
_transactiontype = "";
_duration_date2 = "";
_host = "";
_date = "";
_nt = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
/**
 * Nothing is released here.
 */
public static String  _service_destroy() throws Exception{
return "";
}
}
