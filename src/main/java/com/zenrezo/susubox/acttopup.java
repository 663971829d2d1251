/*
 * Runs the wallet top-up screen, built on the B4A runtime. Activity lifecycle callbacks forward to
 * a shared BA object, which raises the `activity_*` event methods further down. Each network step
 * is a resumable state machine that pauses in `Common.WaitFor` and resumes when its HTTP job
 * completes. The flow is: load the saved payment wallets into a spinner; a spinner pick fetches
 * that wallet's network; the proceed buttons validate the input, show a confirmation dialog and
 * request a payment token. Two timers then run together: a 2-second status poll that records the
 * transaction on success, and a 1-second countdown that gives up after about a minute.
 */
package com.zenrezo.susubox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class acttopup extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause,
	 * and the static event methods reach all views through it, so they act on whichever instance
	 * is current.
	 */
	public static acttopup mostCurrent;
	/**
	 * Set true once WaitForLayout has seen a measured layout, so that afterFirstLayout runs at
	 * most once per onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to `activity_create` as its first-time flag and cleared after the first creation in
	 * this process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and kept across activity instances. It raises
	 * events and holds the last exception for the resumable subs.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA bound to the layout. It stays null until afterFirstLayout runs, which is why
	 * onResume checks it.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing. The next onCreate finishes it so
     * only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises `activity_pause` but neither marks the process paused nor
     * clears mostCurrent.
     */
    public static boolean dontPause;

    /**
     * Payout date text from the `GetTopupDetails` reply ("duration_date2"), shown in the
     * confirmation dialog.
     */
    public static String _datepayout = "";
    public static String _daystopayout = "";
    public static double _fees;
    /**
     * The countdown is shared by `_tm_tick` and the proceed flow: minutes plus seconds, reset to 1
     * and 0 before each payment attempt.
     */
    public static int _minutes;
    public static String _network = "";
    /**
     * Wallet number chosen in the spinner. An empty value blocks the confirm dialog, and the value
     * is sent as `number1` and `mobile_number` in the payment requests.
     */
    public static String _paymentwallet = "";
    public static String _phone = "";
    public static int _seconds;
    public static String _startdate = "";
    /**
     * Timer with a 1000 ms interval that drives the visible timeout countdown in `_tm_tick`.
     */
    public static Timer _tm;
    /**
     * Payment token from the `LoadWallettDue` reply. The status poll appends it to its URL, and it
     * is copied to `starter._token`.
     */
    public static String _token = "";
    /**
     * Entered amount, kept by the text-changed handler. When the field is emptied it falls back to
     * the previous amount.
     */
    public static double _topupamount;
    /**
     * Timer with a 2000 ms interval whose ticks poll the payment status until one tick settles it
     * or the countdown stops it.
     */
    public static Timer _topupwallet;
    public static String _transactiontype = "";
    /**
     * Transaction id passed to `_getid`. It is shown in the dialog and sent with each payment
     * record.
     */
    public static String _transid = "";

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public InputDialog.CustomLayoutDialog _detailsdialog = null;
    public B4XViewWrapper _edtphonenumber = null;
    public B4XViewWrapper _edtamountload = null;
    public B4XViewWrapper _lbnewamount = null;
    public B4XViewWrapper _lbprevamount = null;
    public asradiobutton _rdairteltigo = null;
    public asradiobutton _rdvodaphone = null;
    public asradiobutton _rdmtn = null;
    public B4XViewWrapper _lbtransactionid = null;
    public B4XViewWrapper _lbduration = null;
    public B4XViewWrapper _lbpayoutdate = null;
    public B4XViewWrapper _lbstartdate = null;
    public B4XViewWrapper _lbpaymentnumber = null;
    public B4XViewWrapper _lbpayoutamount = null;
    public B4XViewWrapper _label3 = null;
    public B4XViewWrapper _lbtimeout = null;
    public B4XViewWrapper _edtgoal = null;
    public SpinnerWrapper _sppaymenrwallet = null;
    public B4XViewWrapper _lbtransactionfee = null;
    public B4XViewWrapper _lbcashinamount = null;
    public B4XViewWrapper _lbdate = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public actdashboard _actdashboard = null;
    public actregistermomonumber _actregistermomonumber = null;
    public actviewtransaction _actviewtransaction = null;
    public actverifymomonumber _actverifymomonumber = null;
    public actpayoutrequest _actpayoutrequest = null;
    public actpayout _actpayout = null;
    public actloadwallet _actloadwallet = null;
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
    public starter _starter = null;
    public topup _topup = null;
    public xuiviewsutils _xuiviewsutils = null;

	/**
	 * Resumable body of `activity_create`. It loads the layout, prepares the timers, then
	 * downloads the client's payment wallets and adds each returned `phone_number` to the spinner.
	 */
	public static class ResumableSub_Activity_Create extends BA.ResumableSub {
		public ResumableSub_Activity_Create(acttopup parent,boolean _firsttime) {
			this.parent = parent;
			this._firsttime = _firsttime;
		}
		acttopup parent;
		boolean _firsttime;
		httpjob _job = null;
		JSONParser _parser1 = null;
		List _root = null;
		Map _colroot = null;
		BA.IterableList group17;
		int index17;
		int groupLen17;

		/**
		 * Each pass of the loop runs the case for `state`. A `return` suspends the sub inside
		 * `WaitFor`, and the runtime calls `resume` again with the finished job in `result[0]`. An
		 * exception jumps to `catchState`, or is rethrown when that is 0.
		 */
		@Override
		public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        parent.mostCurrent._activity.LoadLayout("lyTopupWallet", mostCurrent.activityBA);
                        parent.mostCurrent._edtamountload.setColor(Colors.Transparent);
                        parent.mostCurrent._edtgoal.setColor(Colors.Transparent);
                        // The timers only get their tick event names and intervals here. They are
                        // switched on later by the Pending or Failed branch of the proceed flow.
                        _topupwallet.Initialize(processBA,"topupwallet",2000);
                        _tm.Initialize(processBA,"tm",1000);
                        if (true) break;

                    // Sets up the protected region: any exception from state 3 onward lands in
                    // state 13, which logs it instead of crashing the screen.
                    case 1:
                        this.state = 14;
                        this.catchState = 13;
                        this.state = 3;
                        if (true) break;

                    case 3:
                        this.state = 4;
                        this.catchState = 13;
                        // Shows the shared progress loader. It is hidden in state 6 only when the
                        // download succeeds.
                        mostCurrent._server._loader(mostCurrent.activityBA);
                        _job = new httpjob();
                        _job._initialize(processBA,"Job2",acttopup.getObject());
                        _job._download2(mostCurrent._server._host+"/index.php",new String[]{"action","GetPaymentWallet","clientid",mostCurrent._server._client_id});
                        // Suspends until this job's `jobdone` event. The sub resumes at state 15
                        // with the completed job.
                        Common.WaitFor("jobdone", processBA, this, _job);
                        this.state = 15;
                        return;
                    case 15:
                        this.state = 4;
                        _job = (httpjob) result[0];
                        if (true) break;

                    case 4:
                        this.state = 11;
                        // A failed download skips the parsing and goes straight to releasing the
                        // job, so the spinner stays empty.
                        if (_job._success) {
                            this.state = 6;
                        }
                        if (true) break;

                    case 6:
                        this.state = 7;
                        Common.ProgressDialogHide();
                        _parser1 = new JSONParser();
                        _parser1.Initialize(_job._getstring());
                        _root = new List();
                        _root = _parser1.NextArray();
                        if (true) break;

                    // Walks the reply as a JSON array, one map per row. For example, two rows add
                    // two numbers to the spinner in reply order; an empty array adds none.
                    case 7:
                        this.state = 10;
                        _colroot = new Map();
                        group17 = _root;
                        index17 = 0;
                        groupLen17 = group17.getSize();
                        this.state = 16;
                        if (true) break;

                    case 9:
                        this.state = 17;
                        mostCurrent._sppaymenrwallet.AddAll(Common.ArrayToList(new String[]{BA.ObjectToString(_colroot.Get((Object)("phone_number")))}));
                        if (true) break;

                    case 10:
                        this.state = 11;
                        if (true) break;

                    // The job is released on both the success and the failure path, but not when
                    // an exception diverts to state 13.
                    case 11:
                        this.state = 14;
                        _job._release();
                        if (true) break;

                    case 13:
                        this.state = 14;
                        this.catchState = 0;
                        Common.LogImpl("743515932",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
                        if (true) break;

                    case 14:
                        this.state = -1;
                        this.catchState = 0;
                        if (true) break;

                    // Loop head: if rows remain, it wraps the next row as a Map and goes to state
                    // 9. Otherwise it leaves through state 10.
                    case 16:
                        this.state = 10;
                        if (index17 < groupLen17) {
                            this.state = 9;
                            _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group17.Get(index17));
                        }
                        if (true) break;

                    case 17:
                        this.state = 16;
                        index17++;
                        if (true) break;
                }
                }
                catch (Exception e) {
                    // With no active handler (`catchState` 0) the exception propagates to the
                    // caller. Otherwise the loop resumes at the handler state with the exception
                    // recorded for `LastException`.
                    if (catchState == 0) throw e;
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    public static Class<?> getObject() {
		return acttopup.class;
	}
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	/**
	 * The back key is posted to run after the current key dispatch returns, on API 18 and later;
	 * other keys raise `activity_keypress` at once. Hooks may consume the key first. The key event
	 * is looked up only once and cached.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Raises `activity_keypress` for a key code. A null or true result consumes the key. A false
	 * result for back finishes the activity, and any other key falls through to the default
	 * handling.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    /**
     * Raises `activity_keyup` when such an event method exists. A null or true result consumes the
     * key.
     */
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Stores the new intent so later `getIntent` calls see it, then lets hooks react.
	 */
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    /**
     * Acts only for the current instance, after its layout was built. It dismisses open message
     * boxes, raises `activity_pause` with whether the user is finishing, and, unless `dontPause`
     * is set, marks the process paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (acttopup) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (acttopup) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause without finishing is remembered, so a newer instance created later can finish
        // this one.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;        
        processBA.runHook("ondestroy", this, null);
    }
    /**
     * Makes this the current instance. The `activity_resume` event is posted only after the layout
     * exists; during the first create, afterFirstLayout raises it instead.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume message holding only a weak link. It does nothing if another instance has
     * become current, or if this one was paused again, before it runs.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (acttopup) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Passes activity results to the BA so its registered result handlers run, then notifies hooks
	 * with the request and result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Runs `_globals`, resetting the per-screen variables and view wrappers before
	 * `activity_create`.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one `activity_permissionresult` event per requested permission with its name and a
     * granted flag. For example, two permissions with one denied give two events, true and false.
     */
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
			
	}

    /**
     * Calls `initializeProcessGlobals` on the package's `main` class by reflection. Any failure,
     * including a missing class or method, is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

	/**
	 * Menu items are collected here before the options menu is built; the list is created on first
	 * use.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button through reflection when `activity_actionbarhomeclick`
	 * exists. It then adds each collected item with its icon and optional action-bar placement.
	 * Without items it returns false, so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
			// Each click raises the item's lower-cased event name plus `_click`, with the item
			// title as the sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
			
		return true;
	}   
 /**
  * The home button raises `activity_actionbarhomeclick`; all other items use the default handling.
  */
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
protected void onStop() {
   super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Forwards focus changes as `activity_windowfocuschanged`, only when that event method exists.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

/**
 * The first instance in the process creates the process BA and records the display density for
 * layout scaling. Later instances instead finish a remembered earlier instance. The process is
 * marked paused until the layout is measured, and an empty BALayout becomes the content view.
 */
@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.zenrezo.susubox", "com.zenrezo.susubox.acttopup");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (acttopup).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	// The no-title feature has to be requested before any content view is set, so it comes
        	// ahead of `setContentView`.
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Clears the shared activity BA until afterFirstLayout sets this instance's BA.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper reports it is ready, the layout check is scheduled here after 5
        // ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width. It then pins the layout params to the
	 * measured size and runs afterFirstLayout once. It stops silently if there is no current
	 * instance.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
    /**
     * Builds the per-instance BA and activity wrapper and resets the view id counter. It
     * initialises process globals and then screen globals, raises `activity_create` with the
     * first-time flag, and, if this is still the current instance, unpauses the process and raises
     * `activity_resume`.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.zenrezo.susubox", "com.zenrezo.susubox.acttopup");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the creation so it can take over the activity
        // wrapper; the `SHELL` event is raised only on the first create.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			
			if (isFirst) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zenrezo.susubox.acttopup", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (acttopup) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// `activity_create` may have started another screen and lost mostCurrent; in that case the
		// resume steps are skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (acttopup) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu through reflection on API 11 and later, so items added during
        // create appear.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

/**
 * Starts the create sequence as a resumable sub. It returns at the first wait, and the rest runs
 * as downloads finish.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
/**
 * Back opens the dashboard and finishes this screen, returning true so the key is consumed. All
 * other keys return false for default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(acttopup.processBA,(Object)(mostCurrent._actdashboard.getObject()));
mostCurrent._activity.Finish();
return true;
 }else {
return false;
}
}
/**
 * Starts the confirmation and payment-request flow for the confirm dialog's proceed button.
 */
public static void  _btnproceed_click() throws Exception{
ResumableSub_btnProceed_Click rsub = new ResumableSub_btnProceed_Click(null);
rsub.resume(processBA, null);
}
/**
 * Starts the validation and confirmation-dialog flow for the main proceed button.
 */
public static void  _btnproceedload_click() throws Exception{
ResumableSub_btnProceedLoad_Click rsub = new ResumableSub_btnProceedLoad_Click(null);
rsub.resume(processBA, null);
}
/**
 * Empty on purpose: the dialog's panel reaches the waiting sub through `Common.WaitFor` on this
 * event name.
 */
public static void  _dialog_ready(anywheresoftware.b4a.objects.PanelWrapper _p) throws Exception{
}
/**
 * Keeps the "new total" label as the previous amount plus the typed amount, rounded to 2 places.
 * For example, previous 10.50 and typed 3 gives 13.5. An entry below 2 leaves the label as it was.
 * A non-numeric entry, or an empty previous-amount label, throws inside the try and is only
 * logged.
 */
public static String  _edtamountload_textchanged(String _old,String _new) throws Exception{
try {
// Clearing the field shows the previous amount alone as the new total, and stores it as the top-up
// amount.
if (_new.equals("")) { 
_topupamount = anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(mostCurrent._lbprevamount.getText())+0,(int) (2));
mostCurrent._lbnewamount.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(mostCurrent._lbprevamount.getText())+0,(int) (2))));
 }else if(Double.parseDouble(_new)<2) { 
 // amounts below the minimum leave the new total unchanged
 }else {
double _newamount = 0;
_newamount = Double.parseDouble(_new);
mostCurrent._lbnewamount.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Round2(_newamount+Double.parseDouble(mostCurrent._lbprevamount.getText()),(int) (2))));
_topupamount = Double.parseDouble(_new);
 }
 } 
       catch (Exception e10) {
			processBA.setLastException(e10);
Common.LogImpl("743974670",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 }
return "";
}
/**
 * Loads the details of a transaction id into the form, as a resumable sub.
 */
public static void  _getid(String _id) throws Exception{
ResumableSub_getid rsub = new ResumableSub_getid(null,_id);
rsub.resume(processBA, null);
}
/**
 * Resets the per-screen state for a new instance. The countdown starts at 1 minute 0 seconds, and
 * the transaction type sent with each record is fixed to "Top Up".
 */
public static String  _globals() throws Exception{
mostCurrent._network = "";
mostCurrent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
mostCurrent._detailsdialog = new anywheresoftware.b4a.agraham.dialogs.InputDialog.CustomLayoutDialog();
mostCurrent._edtphonenumber = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._edtamountload = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbnewamount = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbprevamount = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._rdairteltigo = new asradiobutton();
mostCurrent._rdvodaphone = new asradiobutton();
mostCurrent._rdmtn = new asradiobutton();
mostCurrent._lbtransactionid = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbduration = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbpayoutdate = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbstartdate = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbpaymentnumber = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbpayoutamount = new anywheresoftware.b4a.objects.B4XViewWrapper();
_startdate = "";
_transid = "";
_token = "";
_daystopayout = "";
_datepayout = "";
_transactiontype = "Top Up";
mostCurrent._label3 = new anywheresoftware.b4a.objects.B4XViewWrapper();
_topupamount = 0;
_seconds = (int) (0);
_minutes = (int) (1);
mostCurrent._lbtimeout = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._edtgoal = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._sppaymenrwallet = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._paymentwallet = "";
mostCurrent._lbtransactionfee = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbcashinamount = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._lbdate = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
/**
 * Empty event target: finished jobs are delivered to the waiting subs through
 * `Common.WaitFor("jobdone", ...)`.
 */
public static void  _jobdone(httpjob _job) throws Exception{
}
/**
 * Opens the registered-numbers screen so a wallet can be added, and finishes this one.
 */
public static String  _lbaddpaymentwallet_click() throws Exception{
Common.StartActivity(acttopup.processBA,(Object)(mostCurrent._actviewregisteredmomonumber.getObject()));
mostCurrent._activity.Finish();
return "";
}
public static String  _lbback_click() throws Exception{
Common.StartActivity(acttopup.processBA,(Object)(mostCurrent._actdashboard.getObject()));
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs once per process. The two timers are created here, so they persist across activity
 * instances.
 */
public static String  _process_globals() throws Exception{
_phone = "";
_topupwallet = new anywheresoftware.b4a.objects.Timer();
_fees = 0;
_tm = new anywheresoftware.b4a.objects.Timer();
return "";
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Sends a notification email as a resumable sub. The caller does not wait for it.
 */
public static void  _sendemailviaapi(String _subject,String _message) throws Exception{
ResumableSub_sendEmailViaAPI rsub = new ResumableSub_sendEmailViaAPI(null,_subject,_message);
rsub.resume(processBA, null);
}
/**
 * Stores the picked wallet number and looks up its network, as a resumable sub.
 */
public static void  _sppaymenrwallet_itemclick(int _position,Object _value) throws Exception{
ResumableSub_spPaymenrWallet_ItemClick rsub = new ResumableSub_spPaymenrWallet_ItemClick(null,_position,_value);
rsub.resume(processBA, null);
}
/**
 * Lower-cases the text, then upper-cases the first letter of each word match. For example, "save
 * FOR school" becomes "Save For School". Each change keeps the length, so the match offsets found
 * in the lower-cased copy stay valid in the result.
 */
public static String  _titlecase(String _str) throws Exception{
String _res = "";
_str = _str.toLowerCase();
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _t = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_res = _str;
// upper-case the first letter of every word
_t = Common.Regex.Matcher("\\b(\\w)",_str);
while (_t.Find()) {
_res = _res.substring((int) (0),_t.GetStart((int) (1)))+_res.substring(_t.GetStart((int) (1)),_t.GetStart((int) (1))+1).toUpperCase()+_res.substring(_t.GetStart((int) (1))+1);
 }
return _res;
}
/**
 * One tick per second. Seconds count down and wrap to 60 while taking one minute. Starting from
 * 1:00, the first tick gives 0:60 and the 60th gives 0:1. At 0:1 it hides the progress dialog,
 * closes the details dialog, stops both timers and hides the label, so the whole wait is about 60
 * seconds.
 */
public static String  _tm_tick() throws Exception{
_seconds = _seconds-1;
if (_seconds<1) { 
_seconds = (int) (60);
_minutes = _minutes-1;
 }
mostCurrent._lbtimeout.setText(BA.ObjectToCharSequence("Time Out in : "+BA.NumberToString(_minutes)+" : "+BA.NumberToString(_seconds)));
if (_minutes==0 && _seconds==1) { 
Common.ProgressDialogHide();
mostCurrent._detailsdialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
_tm.setEnabled(false);
_topupwallet.setEnabled(false);
mostCurrent._lbtimeout.setVisible(false);
 }
return "";
}
/**
 * Each 2-second tick starts a new status poll. A tick can fire while an earlier poll is still
 * waiting, so several polls may be in flight.
 */
public static void  _topupwallet_tick() throws Exception{
ResumableSub_topupwallet_Tick rsub = new ResumableSub_topupwallet_Tick(null);
rsub.resume(processBA, null);
}

/**
 * One status poll. It downloads the transaction status for `_token`. On "Success" it stops polling
 * and records the transaction, then on a "Correct" reply it confirms to the user, emails a notice
 * and clears the form. On "Failed" it stops all timers and shows an error.
 */
public static class ResumableSub_topupwallet_Tick extends BA.ResumableSub {
public ResumableSub_topupwallet_Tick(acttopup parent) {
this.parent = parent;
}
acttopup parent;
String _status ="";
httpjob _job = null;
JSONParser _parser = null;
Map _root = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_status = "";
this.state = 26;
this.catchState = 25;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 25;
_job = new httpjob();
_job._initialize(processBA,"",acttopup.getObject());
// The token is appended to the status URL. An empty token is still requested, and the reply
// decides the status.
_job._download("https://paybox.com.co/transaction/"+Common.SmartStringFormatter("",(Object)(_token)));
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 27;
return;
case 27:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;

case 4:
this.state = 7;
// If the download fails, `_status` stays empty, which matches neither "Success" nor "Failed", so
// the tick ends quietly and the next tick retries.
if (_job._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new Map();
_root = _parser.NextObject();
_status = BA.ObjectToString(_root.Get((Object)("status")));
 if (true) break;

case 7:
this.state = 8;
_job._release();
 if (true) break;

// Status strings are matched exactly and case-sensitively. Any other value, such as one still
// pending, leads to state 23 and ends the tick.
case 8:
this.state = 23;
// a tick whose answer comes after another tick settled the payment does nothing
if (_topupwallet.getEnabled()) switch (BA.switchObjectToInt(_status,"Success","Failed")) {
case 0: {
this.state = 10;
if (true) break;
}
case 1: {
this.state = 22;
if (true) break;
}
}
if (true) break;

case 10:
this.state = 11;
Common.ProgressDialogHide();
// Polling stops before the record request, so later ticks that have already started see the timer
// disabled and skip processing.
_topupwallet.setEnabled(false);
_job = new httpjob();
_job._initialize(processBA,"",acttopup.getObject());
// Records the completed top-up with the server, rounding the amount to 2 places and title-casing
// the purpose. The field is parsed again here, so an edit made during polling changes the recorded
// amount.
_job._download2(mostCurrent._server._host+"/index.php",new String[]{"action","ProcessTransactionsTop1","Clientid",mostCurrent._server._client_id,"amount",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(mostCurrent._edtamountload.getText()),(int) (2))),"network",_network,"number1",_paymentwallet,"number",_phone,"transactionid",_transid,"transactiondate",mostCurrent._server._datetim,"transactionType",_transactiontype,"token",_token,"transtatus",_status,"purpose",_titlecase(mostCurrent._edtgoal.getText())});
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 28;
return;
case 28:
this.state = 11;
_job = (httpjob) result[0];
if (true) break;

case 11:
this.state = 20;
if (_job._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
Common.LogImpl("744105753",_job._getstring(),0);
 if (true) break;

case 14:
this.state = 19;
// Only an exact "Correct" or "Invalid" body gets a reaction. Any other reply just releases the
// job, and the countdown keeps running until its timeout.
switch (BA.switchObjectToInt(_job._getstring(),"Correct","Invalid")) {
case 0: {
this.state = 16;
if (true) break;
}
case 1: {
this.state = 18;
if (true) break;
}
}
if (true) break;

case 16:
this.state = 19;
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Payment Successful. An SMS Notification will be sent to "+Common.SmartStringFormatter("",(Object)(_phone))+" when wallet is Successfully Credited. Thank you"),BA.ObjectToCharSequence(""));
// Fire-and-forget email with the amount, the client id, the paying wallet and the transaction id;
// sending problems are only logged inside that sub.
_sendemailviaapi("Top Up","Please top up  of GHC "+Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(mostCurrent._edtamountload.getText()),(int) (2))))+" has been made into Account "+Common.SmartStringFormatter("",(Object)(mostCurrent._server._client_id))+" by "+Common.SmartStringFormatter("",(Object)(_paymentwallet))+". Transaction ID "+Common.SmartStringFormatter("",(Object)(_transid)));
mostCurrent._detailsdialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
mostCurrent._edtamountload.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbprevamount.setText(BA.ObjectToCharSequence(""));
mostCurrent._edtgoal.setText(BA.ObjectToCharSequence(""));
mostCurrent._lbnewamount.setText(BA.ObjectToCharSequence(""));
_tm.setEnabled(false);
mostCurrent._lbtimeout.setVisible(false);
 if (true) break;

case 18:
this.state = 19;
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Sorry!! Payment could not be processed. Please check and Try Again.."),BA.ObjectToCharSequence(""));
Common.ProgressDialogHide();
_topupwallet.setEnabled(false);
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = 23;
_job._release();
 if (true) break;

// A failed payment stops both timers and hides the countdown before telling the user to retry.
case 22:
this.state = 23;
Common.ProgressDialogHide();
_tm.setEnabled(false);
mostCurrent._lbtimeout.setVisible(false);
_topupwallet.setEnabled(false);
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Sorry!! Payment could not be processed. Please check and Try Again.."),BA.ObjectToCharSequence(""));
 if (true) break;

case 23:
this.state = 26;
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
Common.LogImpl("744105781",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 26:
this.state = -1;
this.catchState = 0;
 if (true) break;
            }} 
       catch (Exception e11) {
			if (catchState == 0) throw e11;
			state = catchState;
			processBA.setLastException(e11);}
    }
}}

/**
 * Resumable lookup of the picked wallet's network. It has no exception handler, so a parse error
 * propagates to the caller.
 */
public static class ResumableSub_spPaymenrWallet_ItemClick extends BA.ResumableSub {
public ResumableSub_spPaymenrWallet_ItemClick(acttopup parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
acttopup parent;
int _position;
Object _value;
httpjob _job = null;
JSONParser _parser1 = null;
List _root = null;
Map _colroot = null;
BA.IterableList group12;
int index12;
int groupLen12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Stored before the request, so the chosen number stays set even if the network lookup fails.
_paymentwallet = BA.ObjectToString(_value);
mostCurrent._server._loader(mostCurrent.activityBA);
_job = new httpjob();
_job._initialize(processBA,"Job2",acttopup.getObject());
_job._download2(mostCurrent._server._host+"/index.php",new String[]{"action","GetNetwork","clientid",mostCurrent._server._client_id,"phone",_paymentwallet});
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 9;
return;
case 9:
this.state = 1;
_job = (httpjob) result[0];
if (true) break;

case 1:
this.state = 8;
if (_job._success) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ProgressDialogHide();
_parser1 = new JSONParser();
_parser1.Initialize(_job._getstring());
_root = new List();
_root = _parser1.NextArray();
 if (true) break;

case 4:
this.state = 7;
_colroot = new Map();
group12 = _root;
index12 = 0;
groupLen12 = group12.getSize();
this.state = 10;
 if (true) break;

// Each row overwrites `_network`, so with several rows the last one wins. With no rows the
// previous value is kept.
case 6:
this.state = 11;
_network = BA.ObjectToString(_colroot.Get((Object)("network")));
 if (true) break;

case 7:
this.state = 8;
 if (true) break;

case 8:
this.state = -1;
_job._release();
 if (true) break;

case 10:
this.state = 7;
if (index12 < groupLen12) {
this.state = 6;
_colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group12.Get(index12));
}
 if (true) break;

case 11:
this.state = 10;
index12++;
 if (true) break;
        }
    }
}}

/**
 * Builds a JSON mail request (sender, one recipient, subject, HTML body) and posts it with the API
 * key from `server`. Both success and failure just release the job; exceptions are logged.
 */
public static class ResumableSub_sendEmailViaAPI extends BA.ResumableSub {
public ResumableSub_sendEmailViaAPI(acttopup parent,String _subject,String _message) {
this.parent = parent;
this._subject = _subject;
this._message = _message;
}
acttopup parent;
String _subject;
String _message;
Map _m = null;
List _l = null;
String _payload = "";
JSONParser.JSONGenerator _j = null;
httpjob _ok = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {switch (state) {
            case -1:
return;

case 0:
this.state = 12;
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
_m = new Map();
_m.Initialize();
_l = new List();
// The recipient list holds a single map. It is wrapped in a List so it serialises as a JSON array
// under "to".
_l = Common.ArrayToList(new Object[]{Common.createMap(new Object[]{"name","walletapp","email","walletapp@mail.example"}).getObject()});
_m.Put((Object)("subject"),(Object)(_subject));
_m.Put((Object)("sender"),(Object)(Common.createMap(new Object[]{"name","walletapp","email","info@mail.example"}).getObject()));
_m.Put((Object)("htmlContent"),(Object)(_message));
_m.Put((Object)("to"),(Object)(_l.getObject()));
_payload = "";
_j = new JSONParser.JSONGenerator();
_j.Initialize(_m);
// The body is serialised with an indent of 4 spaces. The headers and content type are set on the
// request after it is prepared and before the wait that sends it.
_payload = _j.ToPrettyString((int) (4));
_ok = new httpjob();
_ok._initialize(processBA,"",acttopup.getObject());
_ok._poststring("https://api.sendinblue.com/v3/smtp/email",_payload);
_ok._getrequest().SetHeader("accept","application/json");
_ok._getrequest().SetHeader("api-key",mostCurrent._server._apikv3key);
_ok._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", processBA, this, _ok);
this.state = 13;
return;
case 13:
this.state = 4;
_ok = (httpjob) result[0];
if (true) break;

case 4:
this.state = 9;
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
Common.LogImpl("744236834",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
 if (true) break;
            }} 
       catch (Exception e10) {
			if (catchState == 0) throw e10;
			state = catchState;
			processBA.setLastException(e10);}
    }
}}

/**
 * Stores the id and fetches its top-up record. The row's amount fills the previous-amount label
 * and its purpose the goal field, and the payout duration and date are kept for the confirmation
 * dialog. With several rows the last one wins.
 */
public static class ResumableSub_getid extends BA.ResumableSub {
public ResumableSub_getid(acttopup parent,String _id) {
this.parent = parent;
this._id = _id;
}
acttopup parent;
String _id;
httpjob _job = null;
JSONParser _parser = null;
List _root = null;
Map _colroot = null;
BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {switch (state) {
            case -1:
return;

case 0:
this.state = 14;
this.catchState = 13;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 13;
_transid = _id;
_job = new httpjob();
_job._initialize(processBA,"Job2",acttopup.getObject());
_job._download2(mostCurrent._server._host+"/index.php",new String[]{"action","GetTopupDetails","clientid",mostCurrent._server._client_id,"transactionid",_id});
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 15;
return;
case 15:
this.state = 4;
_job = (httpjob) result[0];
if (true) break;

case 4:
this.state = 11;
if (_job._success) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new List();
_root = _parser.NextArray();
 if (true) break;

case 7:
this.state = 10;
_colroot = new Map();
group11 = _root;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 16;
 if (true) break;

// The previous-amount label set here is what the text-changed handler adds the typed amount to.
case 9:
this.state = 17;
mostCurrent._lbprevamount.setText(BA.ObjectToCharSequence(_colroot.Get((Object)("amount"))));
_daystopayout = BA.ObjectToString(_colroot.Get((Object)("duration")));
_datepayout = BA.ObjectToString(_colroot.Get((Object)("duration_date2")));
mostCurrent._edtgoal.setText(BA.ObjectToCharSequence(_colroot.Get((Object)("purpose"))));
 if (true) break;

case 10:
this.state = 11;
 if (true) break;

case 11:
this.state = 14;
_job._release();
 if (true) break;

case 13:
this.state = 14;
this.catchState = 0;
Common.LogImpl("743712532",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 14:
this.state = -1;
this.catchState = 0;
 if (true) break;

case 16:
this.state = 10;
if (index11 < groupLen11) {
this.state = 9;
_colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group11.Get(index11));
}
 if (true) break;

case 17:
this.state = 16;
index11++;
 if (true) break;
            }} 
       catch (Exception e10) {
			if (catchState == 0) throw e10;
			state = catchState;
			processBA.setLastException(e10);}
    }
}}

/**
 * Validates the form, then opens the confirmation dialog. Checks run in order and stop at the
 * first problem: wallet chosen, amount entered, amount at least 2, purpose entered. A non-numeric
 * amount throws from `parseDouble`, since this sub has no handler.
 */
public static class ResumableSub_btnProceedLoad_Click extends BA.ResumableSub {
public ResumableSub_btnProceedLoad_Click(acttopup parent) {
this.parent = parent;
}
acttopup parent;
Object _sf = null;
PanelWrapper _pnl = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
if (_paymentwallet.equals("")) { 
this.state = 3;
}else if(mostCurrent._edtamountload.getText().equals("")) { 
this.state = 5;
}else if(Double.parseDouble(mostCurrent._edtamountload.getText())<2) { 
this.state = 7;
}else if(mostCurrent._edtgoal.getText().equals("")) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 12;
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please tap and select Payment Wallet"),BA.ObjectToCharSequence(""));
 if (true) break;

case 5:
this.state = 12;
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please Enter Amount to be Deposited"),BA.ObjectToCharSequence(""));
 if (true) break;

case 7:
this.state = 12;
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Sorry!! You cannot Top up with amount below GHC 2.00 "),BA.ObjectToCharSequence(""));
 if (true) break;

case 9:
this.state = 12;
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Please Enter Purpose for Saving"),BA.ObjectToCharSequence(""));
 if (true) break;

case 11:
this.state = 12;
// The dialog opens at 100% of the screen width and 80% of its height, then the sub waits for
// `dialog_ready` to receive the content panel.
_sf = mostCurrent._detailsdialog.ShowAsync("","","","",mostCurrent.activityBA,(Bitmap)(Common.Null),true);
mostCurrent._detailsdialog.SetSize(Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (80),mostCurrent.activityBA));
Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 13;
return;
// The confirm layout is loaded into the dialog panel, and its labels are filled from the amount
// field and the values stored by `_getid`. The start-date label and its caption are hidden.
case 13:
this.state = 12;
_pnl = (PanelWrapper) result[0];
_pnl.LoadLayout("lyTopupWalletConfirm",mostCurrent.activityBA);
mostCurrent._lbpayoutamount.setText(BA.ObjectToCharSequence("GHC "+mostCurrent._edtamountload.getText()));
mostCurrent._lbpaymentnumber.setText(BA.ObjectToCharSequence(_paymentwallet));
mostCurrent._lbstartdate.setVisible(false);
mostCurrent._label3.setVisible(false);
mostCurrent._lbpayoutdate.setText(BA.ObjectToCharSequence(_datepayout));
mostCurrent._lbduration.setText(BA.ObjectToCharSequence(_daystopayout+" Days"));
mostCurrent._lbtransactionid.setText(BA.ObjectToCharSequence(_transid));
Common.ProgressDialogHide();
 if (true) break;

case 12:
this.state = -1;
 if (true) break;
        }
    }
}}

/**
 * Asks the user to confirm, then requests a payment token and status for the amount and wallet.
 * "Pending" starts polling and the countdown and posts a pending record. "Failed" starts polling
 * and the countdown only. An empty status, for example when the request failed, shows an error.
 * Exceptions hide the progress dialog and are logged.
 */
public static class ResumableSub_btnProceed_Click extends BA.ResumableSub {
public ResumableSub_btnProceed_Click(acttopup parent) {
this.parent = parent;
}
acttopup parent;
Object _sf = null;
int _result = 0;
String _transtatus = "";
httpjob _job = null;
JSONParser _parser = null;
Map _root1 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_sf = mostCurrent._xui.Msgbox2Async(processBA,BA.ObjectToCharSequence("Payment request will be sent to "+Common.SmartStringFormatter("",(Object)(_paymentwallet))+"."+Common.SmartStringFormatter("",(Object)("\n"))+Common.SmartStringFormatter("",(Object)("\n"))+"An amount of GHS "+Common.SmartStringFormatter("",(Object)(mostCurrent._edtamountload.getText()))+" will be deducted from your account"),BA.ObjectToCharSequence(""),"Proceed","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
Common.WaitFor("msgbox_result", processBA, this, _sf);
this.state = 27;
return;
case 27:
this.state = 1;
_result = (Integer) result[0];
if (true) break;

case 1:
this.state = 26;
// Any answer other than Proceed, including Cancel, goes straight to the end.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Please Approve Payment Prompt and wait for Loading to Complete."),false);
 if (true) break;

case 4:
this.state = 25;
this.catchState = 24;
this.state = 6;
if (true) break;

case 6:
this.state = 7;
this.catchState = 24;
_transtatus = "";
_job = new httpjob();
_job._initialize(processBA,"",acttopup.getObject());
// The client id is sent as `orderid`, and the amount is rounded to 2 places. For example, "5.678"
// is sent as 5.68.
_job._download2(mostCurrent._server._host+"/index.php",new String[]{"action","LoadWallettDue","orderid",mostCurrent._server._client_id,"amount",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(mostCurrent._edtamountload.getText()),(int) (2))),"mobile_network",_network,"mobile_number",_paymentwallet});
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 28;
return;
case 28:
this.state = 7;
_job = (httpjob) result[0];
if (true) break;

case 7:
this.state = 10;
if (_job._success) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root1 = new Map();
_root1 = _parser.NextObject();
// Token and status are read only from a successful reply. Otherwise both stay empty, and the
// empty-status branch reports the failure.
_token = BA.ObjectToString(_root1.Get((Object)("token")));
_transtatus = BA.ObjectToString(_root1.Get((Object)("status")));
 if (true) break;

case 10:
this.state = 11;
_job._release();
 if (true) break;

// A status outside the three listed values matches no case and ends the flow, leaving the progress
// dialog open.
case 11:
this.state = 22;
switch (BA.switchObjectToInt(_transtatus,"Pending","Failed","")) {
case 0: {
this.state = 13;
if (true) break;
}
case 1: {
this.state = 21;
if (true) break;
}
case 2: {
this.state = 30;
if (true) break;
}
}
if (true) break;

case 30:
// no answer to the request
this.state = 22;
Common.ProgressDialogHide();
mostCurrent._xui.MsgboxAsync(processBA,BA.ObjectToCharSequence("Sorry!! Payment could not be processed. Please check and Try Again.."),BA.ObjectToCharSequence(""));
 if (true) break;

// Pending path: both the local and the starter's poll timers are enabled, the token is shared with
// `starter`, the countdown resets to 1:00, and the progress dialog is shown again. It stays up
// until a tick or the timeout hides it.
case 13:
this.state = 14;
Common.ProgressDialogHide();
_topupwallet.setEnabled(true);
starter._token = _token;
starter._topupwallet.setEnabled(true);
_seconds = 0;
_minutes = 1;
_tm.setEnabled(true);
mostCurrent._lbtimeout.setVisible(true);
Common.ProgressDialogShow2(mostCurrent.activityBA,BA.ObjectToCharSequence("Please Approve Payment Prompt and wait for Loading to Complete."),false);
_job = new httpjob();
_job._initialize(processBA,"",acttopup.getObject());
_job._download2(mostCurrent._server._host+"/index.php",new String[]{"action","ProcessTransactionsTop","Clientid",mostCurrent._server._client_id,"amount",BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(Double.parseDouble(mostCurrent._edtamountload.getText()),(int) (2))),"network",_network,"number1",_paymentwallet,"number",_phone,"transactionid",_transid,"transactiondate",mostCurrent._server._datetim,"transactionType",_transactiontype,"token",_token,"transtatus",_transtatus});
Common.WaitFor("jobdone", processBA, this, _job);
this.state = 29;
return;
case 29:
this.state = 14;
_job = (httpjob) result[0];
if (true) break;

// The reply to the pending record is only compared, never acted on: both outcomes, and any other
// body, just release the job.
case 14:
this.state = 19;
switch (BA.switchObjectToInt(_job._getstring(),"Correct","Invalid")) {
case 0: {
this.state = 16;
if (true) break;
}
case 1: {
this.state = 18;
if (true) break;
}
}
if (true) break;

case 16:
this.state = 19;
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 22;
_job._release();
 if (true) break;

// The Failed path still enables the local poll and a fresh countdown, so the status is rechecked
// with the current token until a tick or the timeout stops it.
case 21:
this.state = 22;
Common.ProgressDialogHide();
_topupwallet.setEnabled(true);
_seconds = 0;
_minutes = 1;
_tm.setEnabled(true);
 if (true) break;

case 22:
this.state = 25;
 if (true) break;

// Handler for everything from the token request onward. It hides the progress dialog before
// logging, so the screen is not left blocked.
case 24:
this.state = 25;
this.catchState = 0;
Common.ProgressDialogHide();
Common.LogImpl("744040233",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 if (true) break;

case 25:
this.state = 26;
this.catchState = 0;
 if (true) break;

case 26:
this.state = -1;
 if (true) break;
            }} 
       catch (Exception e10) {
			if (catchState == 0) throw e10;
			state = catchState;
			processBA.setLastException(e10);}
    }
}}
}
