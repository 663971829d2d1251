/*
 * Runs the screen where a user picks a registered mobile-money number, enters an amount and a
 * saving purpose, chooses a payout delay, confirms, and then pays. Android lifecycle calls feed
 * the BA runtime: onCreate posts WaitForLayout, which calls afterFirstLayout once the layout has a
 * size, and that raises the globals and activity_create events. The BA.ResumableSub classes hold
 * the asynchronous steps; each one pauses at WaitFor and resumes on the matching jobdone,
 * dialog_ready or msgbox_result event. They share state only through the static fields: the
 * wallet, network, token, dates and the two timers. The order of use is item click (network), then
 * the load button (validation and confirmation panel), then proceed (payment request), and then
 * the _loadwallet ticks poll until the payment settles while _tm counts down the timeout.
 */
package com.zenrezo.susubox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actloadwallet extends Activity implements B4AActivity{
	/**
	 * The live instance; the static handlers reach views and activityBA through it. It is set in
	 * onCreate and onResume and cleared in onPause unless dontPause is set, so code that runs
	 * after a pause sees null here.
	 */
	public static actloadwallet mostCurrent;
	/**
	 * Lets WaitForLayout run the setup only once per creation; onCreate resets it to false for
	 * every new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in this process; afterFirstLayout passes it as
	 * FirstTime and then clears it.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide runtime context; it is built only when null, so it outlives recreated instances
	 * and keeps the loaded handler subs.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it
     * when it is not the new instance itself.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Caches whether activity_keypress exists; null means not checked yet, and the first key press
     * fills it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Payout date in yyyy-MM-dd form for the server requests, while _datepayout keeps the display form
 * "EEE, d MMM yyyy".
 */
public static String _durationdate = "";
public static String _datepayout = "";
/**
 * Payout delay in days; _globals sets it to 5 and the seek bar handler overwrites it.
 */
public static int _daystopayout;
public static double _fees;
/**
 * Status-poll timer: activity_create sets it to raise loadWallet events every 2000 ms, and its
 * enabled flag also marks whether a payment is still open.
 */
public static Timer _loadwallet;
public static int _minutes;
public static String _network = "";
public static String _paymentwallet = "";
public static String _phone = "";
/**
 * With _minutes, drives the countdown text in _tm_tick; btnProceed resets both to 0 and 1 before
 * starting _tm.
 */
public static int _seconds;
public static String _startdate = "";
public static Timer _tm;
/**
 * Payment token from the LoadWallettDue reply; the status poll URL and the ProcessTransactions
 * requests carry it, and it is copied to starter.
 */
public static String _token = "";
public static String _transactiontype = "";
/**
 * Built in activity_create from server._genid plus a number from Common.Rnd(111, 999), so one id
 * serves every attempt made in that activity.
 */
public static String _transid = "";
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * View wrappers: _globals gives each an empty wrapper, and they hold real views only after
 * LoadLayout of the main or confirmation layout.
 */
public B4XViewWrapper _edtamountload = null;
public b4xseekbar _pgduration = null;
public B4XViewWrapper _lbdaytopayout = null;
public asradiobutton _rdmtn = null;
public asradiobutton _rdvodaphone = null;
public asradiobutton _rdairteltigo = null;
public B4XViewWrapper _edtphonenumber = null;
public InputDialog.CustomLayoutDialog _detailsdialog = null;
public B4XViewWrapper _lbtransactionid = null;
public B4XViewWrapper _lbduration = null;
public B4XViewWrapper _lbpayoutdate = null;
public B4XViewWrapper _lbstartdate = null;
public B4XViewWrapper _lbpaymentnumber = null;
public B4XViewWrapper _lbpayoutamount = null;
public B4XViewWrapper _lbtimeout = null;
public B4XViewWrapper _edtgoal = null;
/**
 * Filled in activity_create with one phone_number per wallet row returned by GetPaymentWallet.
 */
public SpinnerWrapper _sppaymenrwallet = null;
public LabelWrapper _lbtransactionfee = null;
public LabelWrapper _lbcashinamount = null;
public LabelWrapper _lbdate = null;
public dateutils _dateutils = null;
public main _main = null;
public actdashboard _actdashboard = null;
public actregistermomonumber _actregistermomonumber = null;
public actviewtransaction _actviewtransaction = null;
public actverifymomonumber _actverifymomonumber = null;
public actpayoutrequest _actpayoutrequest = null;
public actpayout _actpayout = null;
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
public starter _starter = null;
public topup _topup = null;
public xuiviewsutils _xuiviewsutils = null;

@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set first so WaitForLayout and afterFirstLayout can tell whether this instance is still the
    // current one.
    mostCurrent = this;
    // The first creation in the process builds the process BA and loads its handler subs; a later
    // one instead finishes any older instance that paused without finishing.
    if (processBA == null) {
        processBA = new BA(getApplicationContext(), null, null, "com.zenrezo.susubox",
                "com.zenrezo.susubox.actloadwallet");
        processBA.loadHtSubs(getClass());
        BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
    } else {
        WeakReference<Activity> previous = actloadwallet.previousOne;
        if (previous != null) {
            Activity previousActivity = previous.get();
            if (previousActivity != null && previousActivity != this) {
                BA.LogInfo("Killing previous instance (actloadwallet).");
                previousActivity.finish();
            }
        }
    }
    // Marked paused until afterFirstLayout or ResumeMessage clears the flag.
    processBA.setActivityPaused(true);
    processBA.runHook("oncreate", this, null);
    // requestFeature must run before setContentView on the next lines; Android throws if a feature
    // is requested after content is set.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // Drops the shared reference to the old activity BA until afterFirstLayout stores the new one.
    processBA.sharedProcessBA.activityBA = null;
    layout = new BALayout(this);
    setContentView(layout);
    // Reset so this new instance's WaitForLayout runs the setup again.
    afterFirstLayout = false;
    WaitForLayout waitForLayout = new WaitForLayout();
    // waitForLayout is handed to startFromActivity; the 5 ms layout poll is posted here only when
    // that call returns true.
    if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
        BA.handler.postDelayed(waitForLayout, 5L);
    }
}

private void afterFirstLayout() {
    // A newer instance may have taken over while this one waited for layout; the stale one stops
    // here.
    if (this != mostCurrent) {
        return;
    }
    activityBA = new BA(this, layout, processBA, "com.zenrezo.susubox",
            "com.zenrezo.susubox.actloadwallet");
    // Held weakly so the process BA does not keep a destroyed activity alive.
    processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
    ViewWrapper.lastId = 0;
    _activity = new ActivityWrapper(activityBA, "activity");
    Msgbox.isDismissing = false;
    // The shell-mode path raises SHELL on the first run and CREATE with the new contexts before
    // the normal create.
    if (BA.isShellModeRuntimeCheck(processBA)) {
        if (isFirst) {
            processBA.raiseEvent2(null, true, "SHELL", false);
        }
        processBA.raiseEvent2(null, true, "CREATE", true, "com.zenrezo.susubox.actloadwallet", processBA,
                activityBA, _activity, Common.Density, mostCurrent);
        _activity.reinitializeForShell(activityBA, "activity");
    }
    // Fixed order: process globals through the main class, then this activity's globals, then
    // activity_create with the isFirst flag.
    initializeProcessGlobals();
    initializeGlobals();
    BA.LogInfo("** Activity (actloadwallet) Create, isFirst = " + isFirst + " **");
    processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
    isFirst = false;
    // activity_create may start another screen, which replaces mostCurrent; the resume part is
    // then skipped.
    if (this != mostCurrent) {
        return;
    }
    processBA.setActivityPaused(false);
    BA.LogInfo("** Activity (actloadwallet) Resume **");
    processBA.raiseEvent(null, "activity_resume");
    // Called by reflection only on API 11 and up, so the menu is rebuilt with the items added
    // during create.
    if (Build.VERSION.SDK_INT >= 11) {
        try {
            Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

@Override
public void addMenuItem(B4AMenuItem item) {
    // Created lazily; items added during activity_create are turned into real menu entries in
    // onCreateOptionsMenu.
    if (menuItems == null) {
        menuItems = new ArrayList<>();
    }
    menuItems.add(item);
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    try {
        // The action bar home button is enabled by reflection only when a handler sub for its
        // click exists.
        if (processBA.subExists("activity_actionbarhomeclick")) {
            Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                    .invoke(getClass().getMethod("getActionBar").invoke(this), true);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    // A hook that returns true takes over menu building completely.
    if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
        return true;
    }
    // Returning false means no options menu is shown.
    if (menuItems == null) {
        return false;
    }
    for (B4AMenuItem item : menuItems) {
        MenuItem menuItem = menu.add(item.title);
        if (item.drawable != null) {
            menuItem.setIcon(item.drawable);
        }
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                // Items flagged addToBar go on the action bar when there is room; older APIs skip
                // this.
                if (item.addToBar) {
                    MenuItem.class.getMethod("setShowAsAction", int.class)
                            .invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Event names are lower-cased with BA.cul so the listener raises "<name>_click".
        menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
    }
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick instead of default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    return super.onOptionsItemSelected(item);
}

@Override
public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
    return true;
}

@Override
protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}

@Override
protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}

@Override
public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Only raised when a handler exists, to avoid a useless event dispatch.
    if (processBA.subExists("activity_windowfocuschanged")) {
        processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
}

/**
 * Class handed to StartActivity and used as the event target of every httpjob here.
 */
public static Class<?> getObject() {
    return actloadwallet.class;
}

@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A hook returning true consumes the key before activity_keypress is considered.
    if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
        return true;
    }
    if (onKeySubExist == null) {
        onKeySubExist = processBA.subExists("activity_keypress");
    }
    if (onKeySubExist) {
        // On API 18 and up the back key is consumed at once and activity_keypress runs later from
        // the handler queue; other keys run directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
            HandleKeyDelayed delayed = new HandleKeyDelayed();
            delayed.kc = keyCode;
            BA.handler.post(delayed);
            return true;
        }
        // runDirectly returns true when the handler took the key or back finished the activity;
        // otherwise Android gets it.
        if (new HandleKeyDelayed().runDirectly(keyCode)) {
            return true;
        }
    }
    return super.onKeyDown(keyCode, event);
}

@Override
public boolean onKeyUp(int keyCode, KeyEvent event) {
    if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
        return true;
    }
    if (onKeyUpSubExist == null) {
        onKeyUpSubExist = processBA.subExists("activity_keyup");
    }
    if (onKeyUpSubExist) {
        Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
        // A null result counts as handled, so only an explicit false passes the key to Android.
        if (handled == null || handled) {
            return true;
        }
    }
    return super.onKeyUp(keyCode, event);
}

@Override
public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Stored so getIntent returns the latest intent, not the one that created the activity.
    setIntent(intent);
    processBA.runHook("onnewintent", this, new Object[]{intent});
}

@Override
public void onPause() {
    super.onPause();
    // An instance that never reached afterFirstLayout has no activity BA or events to raise.
    if (_activity == null) {
        return;
    }
    if (this != mostCurrent) {
        return;
    }
    // Open message boxes are dismissed so they do not leak with the paused window.
    Msgbox.dismiss(true);
    // With dontPause set, the pause event still fires but the activity stays marked running and
    // mostCurrent is kept.
    if (!dontPause) {
        BA.LogInfo("** Activity (actloadwallet) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
    } else {
        BA.LogInfo("** Activity (actloadwallet) Pause event (activity is not paused). **");
    }
    if (mostCurrent != null) {
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
    }
    if (!dontPause) {
        processBA.setActivityPaused(true);
        mostCurrent = null;
    }
    // Not finishing means Android may create a fresh instance later; remembering this one lets
    // that onCreate finish it.
    if (!activityBA.activity.isFinishing()) {
        previousOne = new WeakReference<>(this);
    }
    Msgbox.isDismissing = false;
    processBA.runHook("onpause", this, null);
}

@Override
public void onDestroy() {
    super.onDestroy();
    // Cleared so a destroyed instance is never the target of a later finish.
    previousOne = null;
    processBA.runHook("ondestroy", this, null);
}

@Override
public void onResume() {
    super.onResume();
    // Becomes current again; ResumeMessage is posted only when activityBA exists, because on first
    // creation afterFirstLayout raises resume itself.
    mostCurrent = this;
    Msgbox.isDismissing = false;
    if (activityBA != null) {
        BA.handler.post(new ResumeMessage(mostCurrent));
    }
    processBA.runHook("onresume", this, null);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results go to the process BA, which routes them to whatever started the activity for result.
    processBA.onActivityResult(requestCode, resultCode, data);
    processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
}

private static void initializeGlobals() {
    // Raises the globals event, which runs _globals and resets the per-activity fields.
    processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // One activity_permissionresult event per permission; grantResults is read at the same index
    // as permissions.
    for (int i = 0; i < permissions.length; i++) {
        Object[] args = {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
    }
}

public static void initializeProcessGlobals() {
    try {
        // Process globals live in the main class and are called by reflection; any failure is
        // rethrown unchecked and stops startup.
        Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                .invoke(null, (Object[]) null);
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
}

public static void _activity_create(boolean firstTime) throws Exception {
    // The sub starts at state 0 and keeps running across its WaitFor pauses; the parent is null
    // because all state it uses is static.
    new ResumableSub_Activity_Create(null, firstTime).resume(processBA, null);
}

public static boolean _activity_keypress(int keyCode) throws Exception {
    // Back goes to the dashboard and finishes this screen; returning true stops HandleKeyDelayed
    // from finishing it a second time.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
        Common.StartActivity(processBA, actdashboard.getObject());
        mostCurrent._activity.Finish();
        return true;
    }
    return false;
}

public static void _btnproceed_click() throws Exception {
    new ResumableSub_btnProceed_Click(null).resume(processBA, null);
}

public static void _btnproceedload_click() throws Exception {
    new ResumableSub_btnProceedLoad_Click(null).resume(processBA, null);
}

public static String _edtamountload_textchanged(String oldText, String newText) throws Exception {
    try {
        // Text that Double.parseDouble rejects, such as an empty field, is caught and logged
        // instead of thrown.
        if (!(Double.parseDouble(newText) < 2.0)) {
            newText.equals("");
        }
    } catch (Exception e) {
        processBA.setLastException(e);
        Common.LogImpl("76291464", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
    }
    return "";
}

public static String _globals() throws Exception {
    // Runs on every activity creation, so these fields start fresh each time: delay 5 days,
    // countdown 0 and 1, type "Deposit", empty wallet, network and token.
    mostCurrent._xui = new B4XViewWrapper.XUI();
    _network = "";
    mostCurrent._edtamountload = new B4XViewWrapper();
    mostCurrent._pgduration = new b4xseekbar();
    mostCurrent._lbdaytopayout = new B4XViewWrapper();
    mostCurrent._rdmtn = new asradiobutton();
    mostCurrent._rdvodaphone = new asradiobutton();
    mostCurrent._rdairteltigo = new asradiobutton();
    mostCurrent._edtphonenumber = new B4XViewWrapper();
    _daystopayout = 5;
    _datepayout = "";
    mostCurrent._detailsdialog = new InputDialog.CustomLayoutDialog();
    mostCurrent._lbtransactionid = new B4XViewWrapper();
    mostCurrent._lbduration = new B4XViewWrapper();
    mostCurrent._lbpayoutdate = new B4XViewWrapper();
    mostCurrent._lbstartdate = new B4XViewWrapper();
    mostCurrent._lbpaymentnumber = new B4XViewWrapper();
    mostCurrent._lbpayoutamount = new B4XViewWrapper();
    _startdate = "";
    _transid = "";
    _durationdate = "";
    _transactiontype = "Deposit";
    _token = "";
    _seconds = 0;
    _minutes = 1;
    mostCurrent._lbtimeout = new B4XViewWrapper();
    mostCurrent._edtgoal = new B4XViewWrapper();
    mostCurrent._sppaymenrwallet = new SpinnerWrapper();
    _paymentwallet = "";
    mostCurrent._lbtransactionfee = new LabelWrapper();
    mostCurrent._lbcashinamount = new LabelWrapper();
    mostCurrent._lbdate = new LabelWrapper();
    return "";
}

public static String _lbaddpaymentwallet_click() throws Exception {
    // Opens the list of registered numbers and closes this screen so that Back from there does not
    // return here.
    Common.StartActivity(processBA, actviewregisteredmomonumber.getObject());
    mostCurrent._activity.Finish();
    return "";
}

public static String _lbback_click() throws Exception {
    Common.StartActivity(processBA, actdashboard.getObject());
    mostCurrent._activity.Finish();
    return "";
}

public static void _loadwallet_tick() throws Exception {
    new ResumableSub_loadWallet_Tick(null).resume(processBA, null);
}

public static String _pgduration_valuechanged(int value) throws Exception {
    // DateTime.setDateFormat changes the format for every later DateTime.Date call; btnProceedLoad
    // switches it to yyyy-MM-dd again.
    DateTime.setDateFormat("EEE, d MMM yyyy");
    // Adds value days to now; for value 7 the label reads "7 Days To Pay Out( <date one week
    // ahead> )" and _daystopayout becomes 7.
    long payoutDate = DateTime.Add(DateTime.getNow(), 0, 0, value);
    _datepayout = DateTime.Date(payoutDate);
    mostCurrent._lbdaytopayout.setText(BA.ObjectToCharSequence(BA.NumberToString(value) + " Days To Pay Out( "
            + _datepayout + " )"));
    _daystopayout = value;
    return "";
}

public static String _process_globals() throws Exception {
    // Process-level fields are set once; the timers made here get their events and intervals later
    // in activity_create.
    _phone = "";
    _loadwallet = new Timer();
    _tm = new Timer();
    _fees = 0.0;
    return "";
}

public static void _sendemailviaapi(String subject, String message) throws Exception {
    new ResumableSub_sendEmailViaAPI(null, subject, message).resume(processBA, null);
}

public static void _sppaymenrwallet_itemclick(int position, Object value) throws Exception {
    new ResumableSub_spPaymenrWallet_ItemClick(null, position, value).resume(processBA, null);
}

// Lower-cases the text and upper-cases the first letter of every word.
public static String _titlecase(String text) throws Exception {
    // Example: "my new CAR" becomes "my new car" here and "My New Car" at the end.
    String result = text.toLowerCase();
    // The matcher scans the lowered string once; each replacement keeps the length the same, so
    // the match offsets stay valid for the rebuilt result.
    Regex.MatcherWrapper matcher = Regex.Matcher("\\b(\\w)", result);
    while (matcher.Find()) {
        int start = matcher.GetStart(1);
        String prefix = result.substring(0, start);
        int end = start + 1;
        // Only the single character after the word boundary is upper-cased; digits and underscores
        // are matched by \w but are left the same.
        result = prefix + result.substring(start, end).toUpperCase() + result.substring(end);
    }
    return result;
}

// Counts down the payment timeout shown on screen and closes the confirmation when it runs out.
public static String _tm_tick() throws Exception {
    // Trace from btnProceed's reset (0 s, 1 min): the first tick drops to -1, wraps to 60 and
    // minutes to 0, showing "0 : 60"; later ticks count 59, 58 and so on.
    if (--_seconds < 1) {
        _seconds = 60;
        _minutes--;
    }
    mostCurrent._lbtimeout.setText(BA.ObjectToCharSequence("Time Out in : "
            + BA.NumberToString(_minutes) + " : " + BA.NumberToString(_seconds)));
    // When seconds reaches 1 with minutes at 0, about 60 ticks after start, the progress and
    // confirmation dialogs close and both timers stop.
    if (_minutes == 0 && _seconds == 1) {
        Common.ProgressDialogHide();
        mostCurrent._detailsdialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
        _tm.setEnabled(false);
        // Re-initialized with the same event name and the 1000 ms interval after being disabled.
        _tm.Initialize(processBA, "tm", 1000L);
        // Polling stops too, so no late status answer settles the payment after the timeout.
        _loadwallet.setEnabled(false);
        mostCurrent._lbtimeout.setVisible(false);
    }
    return "";
}

public static String _activity_pause(boolean userClosed) throws Exception {
    return "";
}

public static String _activity_resume() throws Exception {
    return "";
}

/**
 * These handlers are empty: the WaitFor calls in the resumable subs take these events and resume
 * with their arguments.
 */
public static void _dialog_ready(PanelWrapper panel) throws Exception {}

public static void _jobdone(httpjob job) throws Exception {}

public static String _lbdate_click() throws Exception {
    return "";
}

public static void _msgbox_result(int result) throws Exception {}

/**
 * Item click on the wallet spinner: stores the chosen number, asks the server for that number's
 * network, and keeps it in _network.
 */
public static class ResumableSub_spPaymenrWallet_ItemClick extends BA.ResumableSub {
public ResumableSub_spPaymenrWallet_ItemClick(actloadwallet parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}
actloadwallet parent;
int _position;
Object _value;
httpjob _job = null;
JSONParser _parser1 = null;
List _root = null;
Map _colroot = null;
BA.IterableList group12;
int groupLen12;
int index12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// The spinner value is the phone number itself, taken from the GetPaymentWallet rows.
actloadwallet._paymentwallet = BA.ObjectToString(_value);
server._loader(actloadwallet.mostCurrent.activityBA);
_job = new httpjob();
_job._initialize(actloadwallet.processBA,"Job2",actloadwallet.getObject());
// GetNetwork request with the client id and the chosen number; the reply is read as a JSON array
// of row objects.
_job._download2(Common.SmartStringFormatter("",server._host)+"/index.php",new String[]{"action","GetNetwork","clientid",server._client_id,"phone",actloadwallet._paymentwallet});
// Pauses here; jobdone resumes the sub at state 9 with the finished job in result[0].
Common.WaitFor("jobdone", actloadwallet.processBA, this, _job);
this.state = 9;
return;

case 9:
this.state = 1;
_job = (httpjob) result[0];
continue;

case 1:
this.state = 8;
// A failed job skips parsing and goes straight to state 8, which releases it.
if (_job._success) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.ProgressDialogHide();
_parser1 = new JSONParser();
_parser1.Initialize(_job._getstring());
_root = new List();
_root = _parser1.NextArray();
continue;

case 4:
// iterate over the returned rows
this.state = 7;
_colroot = new Map();
group12 = _root;
index12 = 0;
groupLen12 = group12.getSize();
this.state = 10;
continue;

case 6:
this.state = 11;
// Each row overwrites _network, so the last row wins; an empty array leaves the earlier value.
actloadwallet._network = BA.ObjectToString(_colroot.Get("network"));
Common.LogImpl("76160399",BA.ObjectToString(_colroot.Get("network")),0);
continue;

case 7:
this.state = 8;
continue;

// Both the success and failure paths end here, so the job is released once per request.
case 8:
this.state = -1;
_job._release();
continue;

case 10:
this.state = 7;
// Loop test: more rows go to state 6, the end goes to state 7 and then to release.
if (index12 < groupLen12) {
this.state = 6;
_colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group12.Get(index12));
}
continue;

case 11:
this.state = 10;
index12++;
continue;

default:
continue;
        }
    }
}
    }
/**
 * Create step: loads the layout, sets up the timers and dates, builds the transaction id, then
 * fills the wallet spinner from the server.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(actloadwallet parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
actloadwallet parent;
boolean _firsttime;
long _tomorrow = 0L;
httpjob _job = null;
JSONParser _parser1 = null;
List _root = null;
Map _colroot = null;
BA.IterableList group24;
int groupLen24;
int index24;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// Loading the layout assigns the view fields, so the setColor calls after it work on real views.
actloadwallet.mostCurrent._activity.LoadLayout("lyLoadWallet",actloadwallet.mostCurrent.activityBA);
actloadwallet.mostCurrent._edtamountload.setColor(Colors.Transparent);
actloadwallet.mostCurrent._edtphonenumber.setColor(Colors.Transparent);
actloadwallet.mostCurrent._edtgoal.setColor(Colors.Transparent);
// Both timers only get their event names and intervals here; they stay off until btnProceed
// enables them.
actloadwallet._loadwallet.Initialize(actloadwallet.processBA,"loadWallet",2000L);
actloadwallet._tm.Initialize(actloadwallet.processBA,"tm",1000L);
DateTime.setDateFormat("EEE, d MMM yyyy");
// With the default of 5 days, the payout date is five days from now in the display format.
_tomorrow = DateTime.Add(DateTime.getNow(),0,0,actloadwallet._daystopayout);
actloadwallet._datepayout = DateTime.Date(_tomorrow);
actloadwallet.mostCurrent._lbdaytopayout.setText(BA.ObjectToCharSequence(BA.NumberToString(actloadwallet._daystopayout)+" Days To Pay Out( "+actloadwallet._datepayout+" )"));
actloadwallet._startdate = DateTime.Date(DateTime.getNow());
actloadwallet._transid = server._genid(actloadwallet.mostCurrent.activityBA)+BA.NumberToString(Common.Rnd(111,999));
continue;

case 1:
this.state = 14;
// Exceptions raised from state 3 to state 11 jump to state 13, which logs them and ends the sub.
this.catchState = 13;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 13;
server._loader(actloadwallet.mostCurrent.activityBA);
_job = new httpjob();
_job._initialize(actloadwallet.processBA,"Job2",actloadwallet.getObject());
// GetPaymentWallet returns the client's registered numbers as a JSON array.
_job._download2(Common.SmartStringFormatter("",server._host)+"/index.php",new String[]{"action","GetPaymentWallet","clientid",server._client_id});
Common.WaitFor("jobdone", actloadwallet.processBA, this, _job);
this.state = 15;
return;

case 15:
this.state = 4;
_job = (httpjob) result[0];
continue;

case 4:
this.state = 11;
if (_job._success) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.ProgressDialogHide();
_parser1 = new JSONParser();
_parser1.Initialize(_job._getstring());
_root = new List();
_root = _parser1.NextArray();
continue;

case 7:
// iterate over the registered wallets
this.state = 10;
_colroot = new Map();
group24 = _root;
index24 = 0;
groupLen24 = group24.getSize();
this.state = 16;
continue;

case 9:
this.state = 17;
// One spinner item per row, taken from its phone_number field.
actloadwallet.mostCurrent._sppaymenrwallet.AddAll(Common.ArrayToList(new String[]{BA.ObjectToString(_colroot.Get("phone_number"))}));
continue;

case 10:
this.state = 11;
continue;

case 11:
this.state = 14;
_job._release();
continue;

case 13:
this.state = 14;
this.catchState = 0;
// Logs the stored exception and ends the sub without rethrowing.
Common.LogImpl("75373986",BA.ObjectToString(Common.LastException(actloadwallet.mostCurrent.activityBA)),0);
continue;

case 14:
this.state = -1;
this.catchState = 0;
continue;

case 16:
this.state = 10;
if (index24 < groupLen24) {
this.state = 9;
_colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) group24.Get(index24));
}
continue;

case 17:
this.state = 16;
index24++;
continue;

default:
continue;
        }
        }
        } catch (Exception e) {
            // catchState 0 means no try block is active, so the exception is rethrown; otherwise
            // the sub jumps to its catch state and records the exception for LastException.
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            actloadwallet.processBA.setLastException(e);
        }
    }
}
}
/**
 * Load button: validates the inputs, works out the server-format payout date, and opens the
 * confirmation panel filled with the details.
 */
public static class ResumableSub_btnProceedLoad_Click extends BA.ResumableSub {
public ResumableSub_btnProceedLoad_Click(actloadwallet parent) {
this.parent = parent;
}
actloadwallet parent;
long _tomorrow = 0L;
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
continue;

case 1:
// validate the input before showing the confirmation dialog
this.state = 12;
// Checks run in order and only the first failure shows its message; for example a wallet with
// amount "1.5" goes to state 7.
if (actloadwallet._paymentwallet.equals("")) {
this.state = 3;
continue;
}
if (actloadwallet.mostCurrent._edtamountload.getText().equals("")) {
this.state = 5;
continue;
}
if (Double.parseDouble(actloadwallet.mostCurrent._edtamountload.getText()) < 2.0) {
this.state = 7;
continue;
}
if (actloadwallet.mostCurrent._edtgoal.getText().equals("")) {
this.state = 9;
continue;
}
this.state = 11;
continue;

case 3:
this.state = 12;
B4XViewWrapper.XUI.MsgboxAsync(actloadwallet.processBA,BA.ObjectToCharSequence("Please tap and select Payment Wallet"),BA.ObjectToCharSequence(""));
continue;

case 5:
this.state = 12;
B4XViewWrapper.XUI.MsgboxAsync(actloadwallet.processBA,BA.ObjectToCharSequence("Please Enter Amount to be Deposited"),BA.ObjectToCharSequence(""));
continue;

case 7:
this.state = 12;
B4XViewWrapper.XUI.MsgboxAsync(actloadwallet.processBA,BA.ObjectToCharSequence("Sorry!! You cannot Load amount below GHC 2.00 "),BA.ObjectToCharSequence(""));
continue;

case 9:
this.state = 12;
B4XViewWrapper.XUI.MsgboxAsync(actloadwallet.processBA,BA.ObjectToCharSequence("Please Enter Purpose for Saving"),BA.ObjectToCharSequence(""));
continue;

case 11:
this.state = 12;
// The global date format becomes yyyy-MM-dd so _durationdate suits the server; _datepayout keeps
// its earlier display string.
DateTime.setDateFormat("yyyy-MM-dd");
_tomorrow = DateTime.Add(DateTime.getNow(),0,0,actloadwallet._daystopayout);
actloadwallet._durationdate = DateTime.Date(_tomorrow);
// ShowAsync returns the sender object that WaitFor uses to catch dialog_ready; the dialog is sized
// to full width and 90% of the height.
_sf = actloadwallet.mostCurrent._detailsdialog.ShowAsync("","","","",actloadwallet.mostCurrent.activityBA,(Bitmap) Common.Null,true);
actloadwallet.mostCurrent._detailsdialog.SetSize(Common.PerXToCurrent(100.0F,actloadwallet.mostCurrent.activityBA),Common.PerYToCurrent(90.0F,actloadwallet.mostCurrent.activityBA));
Common.WaitFor("dialog_ready", actloadwallet.processBA, this, _sf);
this.state = 13;
return;

case 12:
this.state = -1;
continue;

case 13:
this.state = 12;
_pnl = (PanelWrapper) result[0];
// Loading the confirmation layout assigns the label fields filled on the next lines.
_pnl.LoadLayout("lyLoadWalletConfirm",actloadwallet.mostCurrent.activityBA);
actloadwallet.mostCurrent._lbpayoutamount.setText(BA.ObjectToCharSequence("GHC "+actloadwallet.mostCurrent._edtamountload.getText()));
actloadwallet.mostCurrent._lbpaymentnumber.setText(BA.ObjectToCharSequence(actloadwallet._paymentwallet));
actloadwallet.mostCurrent._lbstartdate.setText(BA.ObjectToCharSequence(actloadwallet._startdate));
actloadwallet.mostCurrent._lbpayoutdate.setText(BA.ObjectToCharSequence(actloadwallet._datepayout));
actloadwallet.mostCurrent._lbduration.setText(BA.ObjectToCharSequence(BA.NumberToString(actloadwallet._daystopayout)+" Days"));
actloadwallet.mostCurrent._lbtransactionid.setText(BA.ObjectToCharSequence(actloadwallet._transid));
Common.ProgressDialogHide();
continue;

default:
continue;
        }
    }
}
}
public static class ResumableSub_btnProceed_Click extends BA.ResumableSub {
public ResumableSub_btnProceed_Click(actloadwallet parent) {
this.parent = parent;
}
actloadwallet parent;
Object _sf = null;
int _result = 0;
String _transtatus = "";
httpjob _job = null;
JSONParser _parser = null;
Map _root1 = null;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
// Asks for confirmation with the number and amount; WaitFor resumes at state 31 with the button
// result.
_sf = B4XViewWrapper.XUI.Msgbox2Async(actloadwallet.processBA,BA.ObjectToCharSequence("Payment request will be sent to "+Common.SmartStringFormatter("",actloadwallet._paymentwallet)+"."+Common.SmartStringFormatter("","\n")+Common.SmartStringFormatter("","\n")+"An amount of GHS "+Common.SmartStringFormatter("",actloadwallet.mostCurrent._edtamountload.getText())+" will be deducted from your account"),BA.ObjectToCharSequence(""),"Proceed","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", actloadwallet.processBA, this, _sf);
this.state = 31;
return;

case 31:
this.state = 1;
_result = (Integer) result[0];
continue;

case 1:
this.state = 30;
// Anything but Positive goes to state 30 and ends without a request.
if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// The progress dialog is hidden on each exit: Pending (state 13), failure (state 25) or exception
// (state 28).
Common.ProgressDialogShow2(actloadwallet.mostCurrent.activityBA,BA.ObjectToCharSequence("Please Approve Payment Prompt and wait for Loading to Complete."),false);
continue;

case 4:
this.state = 29;
this.catchState = 28;
this.state = 6;
continue;

case 6:
this.state = 7;
this.catchState = 28;
_transtatus = "";
_job = new httpjob();
_job._initialize(actloadwallet.processBA,"",actloadwallet.getObject());
// LoadWallettDue carries the amount rounded to two decimals, for example "10.129" is sent as
// 10.13, plus the network and number.
_job._download2(Common.SmartStringFormatter("",server._host)+"/index.php",new String[]{"action","LoadWallettDue","orderid",server._client_id,"amount",BA.NumberToString(Common.Round2(Double.parseDouble(actloadwallet.mostCurrent._edtamountload.getText()),2)),"mobile_network",actloadwallet._network,"mobile_number",actloadwallet._paymentwallet});
Common.WaitFor("jobdone", actloadwallet.processBA, this, _job);
this.state = 32;
return;

case 32:
this.state = 7;
_job = (httpjob) result[0];
continue;

case 7:
this.state = 10;
if (_job._success) {
this.state = 9;
}
continue;

case 9:
this.state = 10;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root1 = new Map();
_root1 = _parser.NextObject();
// The token and status are kept only when the job succeeds; otherwise _transtatus stays "".
actloadwallet._token = BA.ObjectToString(_root1.Get("token"));
_transtatus = BA.ObjectToString(_root1.Get("status"));
continue;

case 10:
this.state = 11;
_job._release();
continue;

case 11:
this.state = 26;
// Only the "Pending" status goes on to the payment flow.
if (_transtatus.equals("Pending")) {
this.state = 13;
continue;
}
// Failed, or no answer to the request
this.state = 25;
continue;

case 13:
this.state = 14;
Common.ProgressDialogHide();
// Polling starts before the record request, and starter gets the token and starts its own timer.
actloadwallet._loadwallet.setEnabled(true);
starter._token = actloadwallet._token;
starter._loadwallet.setEnabled(true);
// Resets the countdown so the first tick shows 0 : 60 and the timeout closes the flow about a
// minute later.
actloadwallet._seconds = 0;
actloadwallet._minutes = 1;
actloadwallet._tm.setEnabled(true);
actloadwallet.mostCurrent._lbtimeout.setVisible(true);
Common.ProgressDialogShow2(actloadwallet.mostCurrent.activityBA,BA.ObjectToCharSequence("Please Approve Payment Prompt and wait for Loading to Complete."),false);
_job = new httpjob();
_job._initialize(actloadwallet.processBA,"",actloadwallet.getObject());
// ProcessTransactions records the pending payment with all details, including the status returned
// by the due request.
_job._download2(Common.SmartStringFormatter("",server._host)+"/index.php",new String[]{"action","ProcessTransactions","Clientid",server._client_id,"amount",BA.NumberToString(Common.Round2(Double.parseDouble(actloadwallet.mostCurrent._edtamountload.getText()),2)),"network",actloadwallet._network,"number1",actloadwallet._paymentwallet,"number",actloadwallet._phone,"duration",BA.NumberToString(actloadwallet._daystopayout),"durationdate",actloadwallet._durationdate,"durationdate2",actloadwallet._datepayout,"transactionid",actloadwallet._transid,"transactiondate",server._datetim,"transactionType",actloadwallet._transactiontype,"token",actloadwallet._token,"transtatus",_transtatus});
Common.WaitFor("jobdone", actloadwallet.processBA, this, _job);
this.state = 33;
return;

case 33:
this.state = 14;
_job = (httpjob) result[0];
continue;

case 14:
this.state = 23;
if (_job._success) {
this.state = 16;
}
continue;

case 16:
this.state = 17;
_res = _job._getstring();
continue;

case 17:
this.state = 22;
// "Correct" needs no more action because the ticks settle the payment; "Invalid" enables polling
// again even if a tick stopped it while this request was waiting.
if (_res.equals("Correct")) {
this.state = 19;
continue;
}
if (_res.equals("Invalid")) {
this.state = 21;
}
continue;

case 19:
this.state = 22;
continue;

case 21:
this.state = 22;
actloadwallet._loadwallet.setEnabled(true);
continue;

case 22:
this.state = 23;
continue;

case 23:
this.state = 26;
_job._release();
continue;

case 25:
this.state = 26;
Common.ProgressDialogHide();
B4XViewWrapper.XUI.MsgboxAsync(actloadwallet.processBA,BA.ObjectToCharSequence("Sorry!! Payment could not be processed. Please check and Try Again.."),BA.ObjectToCharSequence(""));
continue;

case 26:
this.state = 29;
continue;

case 28:
// Exceptions in the payment requests hide the progress dialog and are logged, not shown to the
// user.
this.state = 29;
this.catchState = 0;
Common.ProgressDialogHide();
Common.LogImpl("75767212",BA.ObjectToString(Common.LastException(actloadwallet.mostCurrent.activityBA)),0);
continue;

case 29:
this.state = 30;
this.catchState = 0;
continue;

case 30:
this.state = -1;
continue;

default:
continue;
        }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            actloadwallet.processBA.setLastException(e);
        }
    }
}
}
/**
 * One new instance per timer tick; ticks fire every 2000 ms whatever the state of earlier
 * requests, so several can be waiting at once.
 */
public static class ResumableSub_loadWallet_Tick extends BA.ResumableSub {
public ResumableSub_loadWallet_Tick(actloadwallet parent) {
this.parent = parent;
}
actloadwallet parent;
String _status = "";
httpjob _job = null;
JSONParser _parser = null;
Map _root = null;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
_status = "";
continue;

case 1:
this.state = 26;
this.catchState = 25;
this.state = 3;
continue;

case 3:
// poll the payment status for the current token
this.state = 4;
this.catchState = 25;
_job = new httpjob();
_job._initialize(actloadwallet.processBA,"",actloadwallet.getObject());
// Status lookup GET for the current token on the payment service; the reply is a JSON object with
// a status field.
_job._download("https://paybox.com.co/transaction/"+Common.SmartStringFormatter("",actloadwallet._token));
Common.WaitFor("jobdone", actloadwallet.processBA, this, _job);
this.state = 27;
return;

case 27:
this.state = 4;
_job = (httpjob) result[0];
continue;

case 4:
this.state = 7;
if (_job._success) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
_parser = new JSONParser();
_parser.Initialize(_job._getstring());
_root = new Map();
_root = _parser.NextObject();
// A failed lookup leaves _status empty, so neither branch runs and the next tick tries again.
_status = BA.ObjectToString(_root.Get("status"));
continue;

case 7:
this.state = 8;
_job._release();
continue;

case 8:
this.state = 23;
// a tick whose answer comes after another tick settled the payment does nothing
if (_status.equals("Success") && actloadwallet._loadwallet.getEnabled()) {
this.state = 10;
continue;
}
if (_status.equals("Failed")) {
this.state = 22;
}
continue;

case 10:
this.state = 11;
Common.ProgressDialogHide();
// Disabled before the second request so ticks answered later fail the enabled check and do
// nothing.
actloadwallet._loadwallet.setEnabled(false);
_job = new httpjob();
_job._initialize(actloadwallet.processBA,"",actloadwallet.getObject());
// ProcessTransactions1 records the final status together with the purpose text in title case.
_job._download2(Common.SmartStringFormatter("",server._host)+"/index.php",new String[]{"action","ProcessTransactions1","Clientid",server._client_id,"amount",BA.NumberToString(Common.Round2(Double.parseDouble(actloadwallet.mostCurrent._edtamountload.getText()),2)),"network",actloadwallet._network,"number1",actloadwallet._paymentwallet,"number",actloadwallet._phone,"duration",BA.NumberToString(actloadwallet._daystopayout),"durationdate",actloadwallet._durationdate,"durationdate2",actloadwallet._datepayout,"transactionid",actloadwallet._transid,"transactiondate",server._datetim,"transactionType",actloadwallet._transactiontype,"token",actloadwallet._token,"transtatus",_status,"purpose",actloadwallet._titlecase(actloadwallet.mostCurrent._edtgoal.getText())});
Common.WaitFor("jobdone", actloadwallet.processBA, this, _job);
this.state = 28;
return;

case 28:
this.state = 11;
_job = (httpjob) result[0];
continue;

case 11:
this.state = 20;
if (_job._success) {
this.state = 13;
}
continue;

case 13:
this.state = 14;
_res = _job._getstring();
continue;

case 14:
this.state = 19;
// Only "Correct" finishes the success flow; any other reply except "Invalid" ends without a
// message.
if (_res.equals("Correct")) {
this.state = 16;
continue;
}
if (_res.equals("Invalid")) {
this.state = 18;
}
continue;

case 16:
this.state = 19;
B4XViewWrapper.XUI.MsgboxAsync(actloadwallet.processBA,BA.ObjectToCharSequence("Payment Successful. An SMS Notification will be sent to "+Common.SmartStringFormatter("",actloadwallet._phone)+" when wallet is Successfully Credited. Thank you"),BA.ObjectToCharSequence(""));
// Sends the notification mail without waiting; that sub runs on its own and logs its own failures.
actloadwallet._sendemailviaapi("Load Wallet","Please an amount  of GHC "+Common.SmartStringFormatter("",Common.Round2(Double.parseDouble(actloadwallet.mostCurrent._edtamountload.getText()),2))+" has been Paid into Account "+Common.SmartStringFormatter("",server._client_id)+" by "+Common.SmartStringFormatter("",actloadwallet._paymentwallet)+". Transaction ID "+Common.SmartStringFormatter("",actloadwallet._transid));
actloadwallet.mostCurrent._detailsdialog.CloseDialog(actloadwallet.mostCurrent.activityBA,DialogResponse.POSITIVE);
// Clearing the amount field means a repeat payment needs new input.
actloadwallet.mostCurrent._edtamountload.setText(BA.ObjectToCharSequence(""));
actloadwallet._tm.setEnabled(false);
actloadwallet.mostCurrent._lbtimeout.setVisible(false);
continue;

case 18:
this.state = 19;
B4XViewWrapper.XUI.MsgboxAsync(actloadwallet.processBA,BA.ObjectToCharSequence("Sorry!! Payment could not be processed. Please check and Try Again.."),BA.ObjectToCharSequence(""));
continue;

case 19:
this.state = 20;
continue;

case 20:
this.state = 23;
_job._release();
continue;

case 22:
// "Failed" stops polling and hides progress without a message; the countdown keeps running until
// _tm_tick closes the dialog.
this.state = 23;
Common.ProgressDialogHide();
actloadwallet._loadwallet.setEnabled(false);
continue;

case 23:
this.state = 26;
continue;

case 25:
this.state = 26;
this.catchState = 0;
Common.LogImpl("75832749",BA.ObjectToString(Common.LastException(actloadwallet.mostCurrent.activityBA)),0);
continue;

case 26:
this.state = -1;
this.catchState = 0;
continue;

default:
continue;
        }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            actloadwallet.processBA.setLastException(e);
        }
    }
}
}
/**
 * Builds a JSON mail request (sender, one recipient, subject, HTML body) and posts it to the mail
 * API with the key from server._apikv3key.
 */
public static class ResumableSub_sendEmailViaAPI extends BA.ResumableSub {
public ResumableSub_sendEmailViaAPI(actloadwallet parent,String _subject,String _message) {
this.parent = parent;
this._subject = _subject;
this._message = _message;
}
actloadwallet parent;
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
        try {
        while (true) {
        switch (state) {
            case -1:
                return;

            case 0:
this.state = 1;
continue;

case 1:
this.state = 12;
this.catchState = 11;
this.state = 3;
continue;

case 3:
// build the JSON mail request and post it to the mail API
this.state = 4;
this.catchState = 11;
_m = new Map();
_m.Initialize();
_l = new List();
_l = Common.ArrayToList(new Object[]{Common.createMap(new Object[] {"name","walletapp","email","support@mail.example"}).getObject()});
_m.Put("subject",_subject);
_m.Put("sender",Common.createMap(new Object[] {"name","walletapp","email","info@mail.example"}).getObject());
_m.Put("htmlContent",_message);
_m.Put("to",_l.getObject());
_payload = "";
_j = new JSONParser.JSONGenerator();
_j.Initialize(_m);
// Pretty-printed with an indent of 4; the API reads it as plain JSON.
_payload = _j.ToPrettyString(4);
_ok = new httpjob();
_ok._initialize(actloadwallet.processBA,"",actloadwallet.getObject());
_ok._poststring("https://api.sendinblue.com/v3/smtp/email",_payload);
// Headers are set after _poststring builds the request and before WaitFor lets it run.
_ok._getrequest().SetHeader("accept","application/json");
_ok._getrequest().SetHeader("api-key",server._apikv3key);
_ok._getrequest().SetContentType("application/json");
Common.WaitFor("jobdone", actloadwallet.processBA, this, _ok);
this.state = 13;
return;

case 13:
this.state = 4;
_ok = (httpjob) result[0];
continue;

case 4:
this.state = 9;
// Success and failure lead to the same release, so the mail result is never shown to the user.
if (_ok._success) {
this.state = 6;
continue;
}
this.state = 8;
continue;

case 6:
this.state = 9;
continue;

case 8:
this.state = 9;
continue;

case 9:
this.state = 12;
_ok._release();
continue;

case 11:
this.state = 12;
this.catchState = 0;
Common.LogImpl("75898274",BA.ObjectToString(Common.LastException(actloadwallet.mostCurrent.activityBA)),0);
continue;

case 12:
this.state = -1;
this.catchState = 0;
continue;

default:
continue;
        }
        }
        } catch (Exception e) {
            if (this.catchState == 0) {
                throw e;
            }
            this.state = this.catchState;
            actloadwallet.processBA.setLastException(e);
        }
    }
}
}

/**
 * Posted from onResume to raise activity_resume on a later loop pass; the weak reference lets a
 * finished activity be collected meanwhile.
 */
private static class ResumeMessage implements Runnable {
    private final WeakReference<Activity> activity;

    public ResumeMessage(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public void run() {
        actloadwallet current = actloadwallet.mostCurrent;
        // Runs only when the posted instance is still current; a newer or paused one makes it do
        // nothing.
        if (current != null && current == activity.get()) {
            actloadwallet.processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actloadwallet) Resume **");
            if (current != actloadwallet.mostCurrent) {
                return;
            }
            actloadwallet.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }
}

/**
 * Runs activity_keypress either at once or later from the handler queue for the back key.
 */
private class HandleKeyDelayed implements Runnable {
    int kc;

    @Override
    public void run() {
        runDirectly(kc);
    }

    public boolean runDirectly(int keyCode) {
        Boolean handled = (Boolean) actloadwallet.processBA.raiseEvent2(actloadwallet.this._activity, false,
                "activity_keypress", false, keyCode);
        // Only an explicit false counts as unhandled; back then finishes the activity, and other
        // keys go back to Android.
        if (handled != null && !handled) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                actloadwallet.this.finish();
                return true;
            }
            return false;
        }
        return true;
    }
}

/**
 * One listener per menu item; the click raises "<eventName>_click" with the item's title as the
 * sender.
 */
private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
    private final String eventName;

    public B4AMenuItemsClickListener(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        actloadwallet.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
    }
}

// Waits until the layout has a size before running the first-layout setup.
static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        // Setup has already run for this creation.
        if (actloadwallet.afterFirstLayout) {
            return;
        }
        // No current instance, for example after a pause, so polling stops.
        if (actloadwallet.mostCurrent == null) {
            return;
        }
        // Width 0 means no layout pass yet; it checks again every 5 ms.
        if (actloadwallet.mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5L);
            return;
        }
        // Fixes the layout params to the measured size so the layouts loaded in activity_create
        // use these exact dimensions.
        actloadwallet.mostCurrent.layout.getLayoutParams().height = actloadwallet.mostCurrent.layout.getHeight();
        actloadwallet.mostCurrent.layout.getLayoutParams().width = actloadwallet.mostCurrent.layout.getWidth();
        actloadwallet.afterFirstLayout = true;
        actloadwallet.mostCurrent.afterFirstLayout();
    }
}
}
