/*
 * Runs the payout (withdrawal) screen. On creation it loads a layout, prefills the amount box with
 * the balance held in _amount, and fetches the service fee, any existing cashout request and the
 * day's withdrawal total from the server, one after another. The proceed-payout button checks the
 * phone, amount and network, opens a confirmation dialog and works out the fee, levy and net
 * amount. The proceed button then posts the request; on a Pending reply it starts the payout
 * service and sends a notification email. These steps share static fields, so a button pressed
 * before creation's downloads finish sees _totalwithdrawal and _status1 still at their reset
 * values. The remaining members pass Android lifecycle callbacks through processBA as named
 * framework events.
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The Activity passes every lifecycle, key and menu callback to processBA as a lowercase event
 * name or hook. The static fields are shared by all instances in the process, and mostCurrent
 * marks the live instance.
 */
public class actpayout extends Activity implements B4AActivity {
    /**
     * Holds the available balance as text. The amount box is prefilled with it, the entered amount
     * is checked against it, it is shown as the balance in the confirmation dialog and it is sent
     * as amount_available.
     */
    public static String _amount = "";
    public static double _amt;
    /**
     * _efee scales the levy and _fee scales the displayed service fee. Both are reset to 0 in
     * _process_globals, and this class never assigns them anything else.
     */
    public static double _efee;
    public static double _fee;
    public static String _network = "";
    public static String _phone = "";
    /**
     * Set from the last element of the service_fees response. It is used only for the service fee
     * handed to the payout service, not for the fee shown in the dialog.
     */
    public static double _servicefee;
    /**
     * Status of the last cashout request returned for this client and wallet. The value "Pending"
     * makes the proceed button skip sending a new request.
     */
    public static String _status1 = "";
    public static String _token = "";
    /**
     * The day's withdrawal total, rounded to two decimals, read during creation. Values above 100
     * decide how the levy is computed.
     */
    public static double _totalwithdrawal;
    public static String _transactiontype = "";
    public static String _walletamount = "";
    public static String _walletid = "";
    public static String _walletid1 = "";
    /**
     * Set to true only by WaitForLayout once the layout has a nonzero width. onCreate clears it so
     * that each new instance waits for its own layout.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but keeps the activity marked as not paused
     * and leaves mostCurrent in place.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Passed to activity_create as the first-time flag and cleared right after that first raise,
     * so it is true only for the first create in the process.
     */
    static boolean isFirst = true;
    /**
     * The instance that receives events. It is set in onCreate and onResume and cleared in onPause
     * unless dontPause is set, and every static event handler reaches views through it.
     */
    public static actpayout mostCurrent;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it so that only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created once per process on the first onCreate and reused after that. All event raising and
     * resumable-sub waiting go through it.
     */
    public static BA processBA;
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Caches whether an activity_keypress handler exists. null means it has not been looked up
     * yet, so subExists runs only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public B4XViewWrapper _edtphonenumber = null;
    public B4XViewWrapper _edtamountpayout = null;
    public asradiobutton _rdairteltigo = null;
    public asradiobutton _rdvodaphone = null;
    public asradiobutton _rdmtn = null;
    /**
     * Custom-layout dialog for the payout confirmation. It is filled in btnProceedPayout and
     * closed by btnProceed after a request is handled.
     */
    public InputDialog.CustomLayoutDialog _detailsdialog = null;
    public B4XViewWrapper _lbpayoutavbalance = null;
    public B4XViewWrapper _lbpayoutamount = null;
    public B4XViewWrapper _lbservicefee = null;
    public B4XViewWrapper _lbpaymentnumber = null;
    public B4XViewWrapper _lbamtpay = null;
    public B4XViewWrapper _lbelevy = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public actdashboard _actdashboard = null;
    public actregistermomonumber _actregistermomonumber = null;
    public actviewtransaction _actviewtransaction = null;
    public actverifymomonumber _actverifymomonumber = null;
    public actpayoutrequest _actpayoutrequest = null;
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
    public starter _starter = null;
    public topup _topup = null;
    public xuiviewsutils _xuiviewsutils = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mostCurrent is set before anything else so that WaitForLayout and afterFirstLayout can
        // recognize this instance as the live one.
        mostCurrent = this;
        // The first creation in the process builds processBA and loads the event subs. Later
        // creations reuse it and finish any earlier paused instance still held in previousOne.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.zenrezo.susubox",
                    "com.zenrezo.susubox.actpayout");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (actpayout).");
                previous.finish();
            }
        }
        // The activity stays marked as paused until afterFirstLayout raises resume, so events
        // raised before the layout exists are treated as arriving at a paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature must be called before setContentView. Otherwise the window rejects it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clears the shared activity reference until afterFirstLayout installs this instance's
        // activityBA, so nothing reaches a previous instance's BA in the meantime.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When the starter helper returns true, polling for the layout starts 5 ms later. When it
        // returns false, this method does not post the runnable itself.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once the layout has a real size. It builds the activity-level BA, raises globals and
     * then activity_create, and then resume. The mostCurrent checks stop a replaced instance from
     * continuing.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.zenrezo.susubox",
                "com.zenrezo.susubox.actpayout");
        // Only a weak reference is shared, so the process-level BA does not keep a finished
        // activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts view id numbering for the views created by the layout loaded next.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Shell mode re-creates the activity wrapper through the raised CREATE event before the
        // normal create path runs.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zenrezo.susubox.actpayout", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals are initialized before the activity globals and before activity_create,
        // because the create handler reads both.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (actpayout) Create, isFirst = " + isFirst + " **");
        // activity_create starts a resumable sub that may still be waiting on downloads when the
        // resume event below is raised.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may start another activity, which changes mostCurrent. In that case
        // resume is not raised for this instance.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actpayout) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so that the class still loads on API
        // levels below 11, where the method does not exist.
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
        // The list is created lazily, so it stays null when no menu items are added.
        // onCreateOptionsMenu then returns false.
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            // Reflection keeps pre-ActionBar platforms working, and any failure is only printed.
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
        if (menuItems == null) {
            return false;
        }
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null) {
                mi.setIcon(bmi.drawable);
            }
            // setShowAsAction exists only from API 11, so it is called through reflection and only
            // for items flagged addToBar.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class)
                                .invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item gets a listener that raises its lowercased event name with _click
            // appended.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The ActionBar home button arrives with the platform id android.R.id.home and is turned
        // into a single event instead of being passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown whatever the hook returns.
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
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Lets other screens name this activity as a start target, as _activity_keypress does with
     * actdashboard.getObject().
     */
    public static Class<?> getObject() {
        return actpayout.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook returning true consumes the key before any activity_keypress handling.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // From API 18 the back key is handled on a later handler pass and reported as consumed
            // now, so the keypress handler runs after the current key dispatch has finished.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Other keys are handled synchronously. A false result falls through to the default
            // platform handling.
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
        // Same lazy lookup as onKeySubExist, for the key-up handler.
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result from the handler counts as handled, so only an explicit false lets the
            // superclass see the key.
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new one rather than the one
        // the activity was created with.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing before afterFirstLayout has run (no _activity yet), or pausing an instance that
        // is no longer current, raises no events.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        // With dontPause set, the log says the activity is not actually paused, and the activity
        // keeps its running state below.
        if (!dontPause) {
            BA.LogInfo("** Activity (actpayout) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (actpayout) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // Clearing mostCurrent here makes the static handlers and ResumeMessage ignore this
        // instance until onResume sets it again.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A pause that is not a finish remembers this instance so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed instance is dropped from previousOne so it is not finished a second time.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first creation activityBA is still null, so resume is raised by afterFirstLayout.
        // Later resumes are posted through ResumeMessage.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to processBA first, and only the request and result codes are given
        // to the hook, without the intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals sub, which is _globals here, to rebuild the per-instance view wrappers
     * and reset screen state.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission, carrying the permission
        // name and whether its grant result equals PERMISSION_GRANTED. The loop assumes both
        // arrays have the same length.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Calls main.initializeProcessGlobals through reflection by package name. Any failure, such as
     * a missing class or method, is rethrown unchecked and stops creation.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Event entry points start a fresh resumable sub with a null parent and run it up to its first
     * wait. Later steps continue when the waited event arrives.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null, _firsttime);
        rsub.resume(processBA, null);
    }

    /**
     * Back goes to the dashboard and finishes this screen, returning true so the platform does not
     * also run its default back handling.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            Common.StartActivity(processBA, actdashboard.getObject());
            mostCurrent._activity.Finish();
            return true;
        }
        return false;
    }

    /**
     * Starts the submit flow, which asks for confirmation before sending the payout request.
     */
    public static void _btnproceed_click() throws Exception {
        ResumableSub_btnProceed_Click rsub = new ResumableSub_btnProceed_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Starts the validation and confirmation-dialog flow that fills the fee labels and the payout
     * service fields.
     */
    public static void _btnproceedpayout_click() throws Exception {
        ResumableSub_btnProceedPayout_Click rsub = new ResumableSub_btnProceedPayout_Click(null);
        rsub.resume(processBA, null);
    }

    /**
     * Parses the new text; non-numeric text such as "abc" throws and is only logged. The method
     * returns an empty string whatever the input.
     */
    public static String _edtamountpayout_textchanged(String _old, String _new) throws Exception {
        try {
            if (!(Double.parseDouble(_new) < 2.0)) {
                _new.equals("");
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("75177354", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * Rebuilds every view wrapper and resets the screen state on each create. _network, _amt,
     * _status1 and _totalwithdrawal start empty or zero until the create downloads or the buttons
     * fill them.
     */
    public static String _globals() throws Exception {
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._edtphonenumber = new B4XViewWrapper();
        mostCurrent._edtamountpayout = new B4XViewWrapper();
        mostCurrent._rdairteltigo = new asradiobutton();
        mostCurrent._rdvodaphone = new asradiobutton();
        mostCurrent._rdmtn = new asradiobutton();
        _network = "";
        mostCurrent._detailsdialog = new InputDialog.CustomLayoutDialog();
        mostCurrent._lbpayoutavbalance = new B4XViewWrapper();
        mostCurrent._lbpayoutamount = new B4XViewWrapper();
        mostCurrent._lbservicefee = new B4XViewWrapper();
        mostCurrent._lbpaymentnumber = new B4XViewWrapper();
        mostCurrent._lbamtpay = new B4XViewWrapper();
        _servicefee = 0.0;
        // The transaction type starts as Withdraw, the same label btnProceedPayout gives the
        // payout service.
        _transactiontype = "Withdraw";
        _token = "";
        _amt = 0.0;
        _status1 = "";
        _walletid1 = "";
        mostCurrent._lbelevy = new B4XViewWrapper();
        _totalwithdrawal = 0.0;
        return "";
    }

    /**
     * Same behavior as the back key: opens the dashboard, then finishes this activity.
     */
    public static String _lbback_click() throws Exception {
        Common.StartActivity(processBA, actdashboard.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Resets the process-wide values. _phone, _amount and _walletid stay empty unless something
     * outside this class sets them before this screen is used.
     */
    public static String _process_globals() throws Exception {
        _phone = "";
        _amount = "";
        _walletamount = "";
        _walletid = "";
        _fee = 0;
        _efee = 0;
        return "";
    }

    /**
     * Fire-and-forget email send. The caller does not wait, and failures are only logged inside
     * the sub.
     */
    public static void _sendemailviaapi(String _subject, String _message) throws Exception {
        ResumableSub_sendEmailViaAPI rsub = new ResumableSub_sendEmailViaAPI(null, _subject, _message);
        rsub.resume(processBA, null);
    }

    /**
     * Pause and resume handlers do nothing on this screen.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * These event names are what the resumable subs wait on through Common.WaitFor. The bodies
     * themselves do nothing.
     */
    public static void _dialog_ready(PanelWrapper _panel1) throws Exception {
    }

    public static void _jobdone(httpjob _job) throws Exception {
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Sends one JSON email through an HTTP mail API. It builds the body, posts it, waits for
     * jobdone, then releases the job. Success and failure are treated alike, and exceptions are
     * logged.
     */
    public static class ResumableSub_sendEmailViaAPI extends BA.ResumableSub {
        Map _m = null;
        List _l = null;
        String _payload = "";
        JSONParser.JSONGenerator _j = null;
        httpjob _ok = null;
        actpayout parent;
        String _subject;
        String _message;

        public ResumableSub_sendEmailViaAPI(actpayout parent, String _subject, String _message) {
            this.parent = parent;
            this._subject = _subject;
            this._message = _message;
        }

        /**
         * The state machine re-enters at the stored state each time resume is called. A WaitFor
         * saves the next state and returns; the framework calls resume again with the awaited
         * result.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        // catchState names the state that handles an exception inside the try
                        // region. 0 means there is no handler, so the exception is rethrown.
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                this.state = 1;
                                continue;
                            case 1:
                                // Entering the try block: state 12 is the exit after the block and
                                // state 11 is its catch handler.
                                this.state = 12;
                                this.catchState = 11;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 11;
                                // Payload fields: subject, a fixed sender map, the HTML body, and
                                // a one-element recipient list.
                                _m = new Map();
                                _m.Initialize();
                                _l = new List();
                                _l = Common.ArrayToList(new Object[]{Common.createMap(new Object[]{"name",
                                        "appmailer", "email", "appmailer@mail.example"}).getObject()});
                                _m.Put("subject", _subject);
                                _m.Put("sender", Common.createMap(new Object[]{"name", "appmailer", "email",
                                        "info@app.example"}).getObject());
                                _m.Put("htmlContent", _message);
                                _m.Put("to", _l.getObject());
                                _payload = "";
                                _j = new JSONParser.JSONGenerator();
                                _j.Initialize(_m);
                                // The map is serialized as indented JSON with an indent of 4, and
                                // that text is posted as the request body.
                                _payload = _j.ToPrettyString(4);
                                _ok = new httpjob();
                                // The job is tied to this class with an empty name, so its
                                // completion arrives as the jobdone event this sub waits on.
                                _ok._initialize(processBA, "", actpayout.getObject());
                                _ok._poststring("https://api.sendinblue.com/v3/smtp/email", _payload);
                                _ok._getrequest().SetHeader("accept", "application/json");
                                // The api-key header takes its value from server._apikv3key.
                                _ok._getrequest().SetHeader("api-key", server._apikv3key);
                                _ok._getrequest().SetContentType("application/json");
                                // Waits for jobdone on this job. State 13 stores the completed job
                                // from result[0] and continues at state 4.
                                Common.WaitFor("jobdone", processBA, this, _ok);
                                this.state = 13;
                                return;
                            case 4:
                                this.state = 9;
                                // Both branches lead straight to state 9, so success and failure
                                // both end with only releasing the job.
                                if (_ok._success) {
                                    this.state = 6;
                                } else {
                                    this.state = 8;
                                }
                                continue;
                            case 6:
                                this.state = 9;
                                continue;
                            case 8:
                                this.state = 9;
                                continue;
                            case 9:
                                this.state = 12;
                                // The job is released once the response is read, whichever branch
                                // ran.
                                _ok._release();
                                continue;
                            // Catch handler: logs the last exception stored by the outer catch and
                            // leaves the try region.
                            case 11:
                                this.state = 12;
                                this.catchState = 0;
                                Common.LogImpl("75111842",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 12:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            case 13:
                                this.state = 4;
                                // Picks up the completed job passed back by the framework and
                                // resumes at the success check.
                                _ok = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Without an active handler the exception escapes resume. Otherwise the sub
                    // jumps to the handler state and stores the exception for LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Validates the form, shows the confirmation dialog and fills it. It then computes the service
     * fee, the levy and the net amount, and copies the payout details into the payout service's
     * static fields.
     */
    public static class ResumableSub_btnProceedPayout_Click extends BA.ResumableSub {
        /**
         * Holds the sender object returned by ShowAsync, which WaitFor uses to match the
         * dialog_ready event.
         */
        Object _sf = null;
        PanelWrapper _pnl = null;
        /**
         * The day's total including this withdrawal. The levy applies only to the part of it above
         * 100.
         */
        double _daytotal = 0;
        double _levied = 0;
        actpayout parent;

        public ResumableSub_btnProceedPayout_Click(actpayout parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = 1;
                        continue;
                    case 1:
                        this.state = 38;
                        // The checks run in order and the first failure shows its message and ends
                        // the sub. Example: amount 1.5 with balance 10 fails the minimum check
                        // (state 9); phone 024123 passes the number check but fails the length
                        // check (state 13).
                        if (mostCurrent._edtphonenumber.getText().equals("")) {
                            this.state = 3;
                        } else if (mostCurrent._edtamountpayout.getText().equals("")
                                || !Common.IsNumber(mostCurrent._edtamountpayout.getText())) {
                            // An empty or non-numeric amount is rejected before any parsing, so
                            // the Double.parseDouble calls below never see such text.
                            this.state = 5;
                        } else if (!Common.IsNumber(_amount) || Double.parseDouble(mostCurrent._edtamountpayout.getText())
                                > Double.parseDouble(_amount)) {
                            // The balance must itself be numeric; an empty _amount counts as a
                            // failed balance check. The entered amount may equal the balance but
                            // not exceed it.
                            this.state = 7;
                        } else if (Double.parseDouble(mostCurrent._edtamountpayout.getText()) < 2.0) {
                            // The minimum payout is 2.0, so 2 is accepted and 1.99 is rejected.
                            this.state = 9;
                        } else if (!Common.IsNumber(mostCurrent._edtphonenumber.getText())) {
                            // The phone number must be numeric and exactly 10 characters long.
                            this.state = 11;
                        } else if (mostCurrent._edtphonenumber.getText().length() != 10) {
                            this.state = 13;
                        } else if (!mostCurrent._rdmtn._getchecked() && !mostCurrent._rdvodaphone._getchecked()
                                && !mostCurrent._rdairteltigo._getchecked()) {
                            // At least one network radio button has to be checked.
                            this.state = 15;
                        } else {
                            // All checks passed. A loader is shown next, and it is hidden at the
                            // end of state 37.
                            this.state = 17;
                        }
                        continue;
                    case 3:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA, BA.ObjectToCharSequence("Please Enter Phone Number"),
                                BA.ObjectToCharSequence(""));
                        continue;
                    case 5:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Please Enter Amount to Pay out"), BA.ObjectToCharSequence(""));
                        continue;
                    case 7:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Sorry!! Amount Entered cannot be more than Available Balance"),
                                BA.ObjectToCharSequence(""));
                        continue;
                    case 9:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Sorry!! You cannot Cashout  below GHC 2.00"),
                                BA.ObjectToCharSequence(""));
                        continue;
                    case 11:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Please Enter a valid Phone Number"),
                                BA.ObjectToCharSequence(""));
                        continue;
                    case 13:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Please Enter a valid Phone Number"),
                                BA.ObjectToCharSequence(""));
                        continue;
                    case 15:
                        this.state = 38;
                        B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                BA.ObjectToCharSequence("Please Select Network Provider"), BA.ObjectToCharSequence(""));
                        continue;
                    case 17:
                        this.state = 18;
                        // Shows the loading indicator that state 37 hides once the payout fields
                        // are set.
                        server._loader(mostCurrent.activityBA);
                        continue;
                    case 18:
                        this.state = 25;
                        // The checks run in a fixed order, so if several buttons were checked the
                        // first one in that order decides _network.
                        if (mostCurrent._rdmtn._getchecked()) {
                            this.state = 20;
                        } else if (mostCurrent._rdvodaphone._getchecked()) {
                            this.state = 22;
                        } else if (mostCurrent._rdairteltigo._getchecked()) {
                            this.state = 24;
                        }
                        continue;
                    case 20:
                        this.state = 25;
                        _network = "Mtn";
                        continue;
                    case 22:
                        this.state = 25;
                        _network = "Vodafone";
                        continue;
                    case 24:
                        this.state = 25;
                        _network = "AirtelTigo";
                        continue;
                    case 25:
                        this.state = 26;
                        // The dialog opens full width and 70% of the screen height. This sub waits
                        // for dialog_ready; state 39 loads the confirmation layout into the panel
                        // it returns.
                        _sf = mostCurrent._detailsdialog.ShowAsync("", "", "", "", mostCurrent.activityBA,
                                (Bitmap) Common.Null, true);
                        mostCurrent._detailsdialog.SetSize(Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(70.0F, mostCurrent.activityBA));
                        // The wait gives back the dialog panel. State 39 fills it, then state 26
                        // computes the fees.
                        Common.WaitFor("dialog_ready", processBA, this, _sf);
                        this.state = 39;
                        return;
                    case 26:
                        this.state = 37;
                        // When the day's earlier withdrawals already exceed 100, the levy covers
                        // the whole entered amount. Otherwise only the part of the new day total
                        // above 100 is levied (states 30 to 35).
                        if (_totalwithdrawal > 100.0) {
                            this.state = 28;
                        } else {
                            this.state = 30;
                        }
                        continue;
                    case 28:
                        this.state = 37;
                        // Example: _efee 0.01, amount 50 and earlier total 120 give a levy of 0.5.
                        // The service fee label shows _fee times 50 without rounding.
                        mostCurrent._lbelevy.setText(BA.ObjectToCharSequence(Common.Round2(_efee
                                * Double.parseDouble(mostCurrent._edtamountpayout.getText()), 2)));
                        mostCurrent._lbservicefee.setText(BA.ObjectToCharSequence(_fee
                                * Double.parseDouble(mostCurrent._edtamountpayout.getText())));
                        // The net amount is computed from the label texts, so it uses the rounded
                        // levy exactly as displayed. Example: 50 minus fee 0 minus levy 0.5 gives
                        // 49.5, shown with the currency prefix.
                        _amt = Double.parseDouble(mostCurrent._edtamountpayout.getText())
                                - Double.parseDouble(mostCurrent._lbservicefee.getText())
                                - Double.parseDouble(mostCurrent._lbelevy.getText());
                        mostCurrent._lbamtpay.setText(BA.ObjectToCharSequence("GHC "
                                + BA.NumberToString(Common.Round2(_amt, 2))));
                        continue;
                    case 30:
                        this.state = 31;
                        // Adds this withdrawal to the earlier day total, for example 80 plus 50
                        // gives 130.
                        _daytotal = _totalwithdrawal + Double.parseDouble(mostCurrent._edtamountpayout.getText());
                        continue;
                    case 31:
                        this.state = 36;
                        // A day total of exactly 100 is not levied; only values above 100 are.
                        if (_daytotal > 100.0) {
                            this.state = 33;
                        } else {
                            this.state = 35;
                        }
                        continue;
                    case 33:
                        this.state = 36;
                        // levy only applies to the part above 100
                        _levied = _daytotal - 100.0;
                        // Example: a day total of 130 gives _levied 30, and with _efee 0.01 the
                        // levy label shows 0.3.
                        mostCurrent._lbelevy.setText(BA.ObjectToCharSequence(Common.Round2(_efee * _levied, 2)));
                        mostCurrent._lbservicefee.setText(BA.ObjectToCharSequence(_fee
                                * Double.parseDouble(mostCurrent._edtamountpayout.getText())));
                        // Same calculation as state 28, using the partial levy, so 50 minus fee 0
                        // minus 0.3 gives 49.7.
                        _amt = Double.parseDouble(mostCurrent._edtamountpayout.getText())
                                - Double.parseDouble(mostCurrent._lbservicefee.getText())
                                - Double.parseDouble(mostCurrent._lbelevy.getText());
                        mostCurrent._lbamtpay.setText(BA.ObjectToCharSequence("GHC "
                                + BA.NumberToString(Common.Round2(_amt, 2))));
                        continue;
                    case 35:
                        this.state = 36;
                        // No levy is due, so the label shows 0 and the net amount below subtracts
                        // only the service fee.
                        mostCurrent._lbelevy.setText(BA.ObjectToCharSequence(0));
                        mostCurrent._lbservicefee.setText(BA.ObjectToCharSequence(_fee
                                * Double.parseDouble(mostCurrent._edtamountpayout.getText())));
                        // With no levy, the net amount is the entered amount minus the service fee
                        // label's value.
                        _amt = Double.parseDouble(mostCurrent._edtamountpayout.getText())
                                - Double.parseDouble(mostCurrent._lbservicefee.getText());
                        mostCurrent._lbamtpay.setText(BA.ObjectToCharSequence("GHC "
                                + BA.NumberToString(Common.Round2(_amt, 2))));
                        continue;
                    case 36:
                        this.state = 37;
                        continue;
                    case 37:
                        this.state = 38;
                        // All three fee branches meet here. The payout number label and the payout
                        // service fields are set from the form and from server values.
                        mostCurrent._lbpaymentnumber.setText(BA.ObjectToCharSequence(mostCurrent._edtphonenumber.getText()));
                        // These static fields carry the request to the payout service started
                        // later by btnProceed.
                        payout._host = server._host;
                        payout._clientid = server._client_id;
                        payout._date = server._datetim;
                        payout._number = mostCurrent._edtphonenumber.getText();
                        payout._number1 = _phone;
                        payout._amount = mostCurrent._edtamountpayout.getText();
                        // The service fee sent to the payout service uses _servicefee from the
                        // service_fees download, not the _fee shown in the dialog.
                        payout._servicefee = BA.NumberToString(_servicefee
                                * Double.parseDouble(mostCurrent._edtamountpayout.getText()));
                        payout._transactionid = _walletid;
                        // The new transaction id is the server-generated id followed by a random
                        // number from Common.Rnd(111, 999).
                        payout._transactionidnew = server._genid(mostCurrent.activityBA)
                                + BA.NumberToString(Common.Rnd(111, 999));
                        payout._network = _network;
                        payout._transactiontype = "Withdraw";
                        // Hides the loader shown in state 17 while the confirmation dialog stays
                        // open.
                        Common.ProgressDialogHide();
                        continue;
                    case 38:
                        this.state = -1;
                        continue;
                    case 39:
                        this.state = 26;
                        // Loads the confirmation layout into the dialog panel, so the label
                        // wrappers refer to views that exist before state 26 writes to them.
                        _pnl = (PanelWrapper) result[0];
                        // The label wrappers created in _globals are bound to the views in this
                        // layout. The fee states write to them after this point.
                        _pnl.LoadLayout("lyPayoutWalletConfirm", mostCurrent.activityBA);
                        mostCurrent._lbpayoutavbalance.setText(BA.ObjectToCharSequence("GHC " + _amount));
                        mostCurrent._lbpayoutamount.setText(BA.ObjectToCharSequence("GHC "
                                + mostCurrent._edtamountpayout.getText()));
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Asks for confirmation, then either reports an existing pending request or posts a new payout
     * request. It reads the JSON reply and, on Pending, starts the payout service and sends an
     * email.
     */
    public static class ResumableSub_btnProceed_Click extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        String _transtatus = "";
        httpjob _job = null;
        JSONParser _parser = null;
        Map _responseroot = null;
        actpayout parent;

        public ResumableSub_btnProceed_Click(actpayout parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                this.state = 1;
                                // Shows a Proceed/Cancel box and waits for msgbox_result. State 25
                                // stores the chosen button and resumes at state 1.
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(processBA,
                                        BA.ObjectToCharSequence("Your Payment Request is about to Initiate."),
                                        BA.ObjectToCharSequence(""), "Proceed", "Cancel", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                // msgbox_result is matched to the sender returned by Msgbox2Async,
                                // so only this box resumes this sub.
                                Common.WaitFor("msgbox_result", processBA, this, _sf);
                                this.state = 25;
                                return;
                            case 1:
                                this.state = 24;
                                // Any choice other than POSITIVE (Proceed) goes straight to the
                                // end, with no loader and no request.
                                if (_result == DialogResponse.POSITIVE) {
                                    this.state = 3;
                                }
                                continue;
                            case 3:
                                this.state = 4;
                                // The loader is shown before the try region and hidden on every
                                // path inside it.
                                server._loader(mostCurrent.activityBA);
                                continue;
                            case 4:
                                this.state = 23;
                                // Everything from here to state 23 is protected. An exception
                                // shows the support message and is logged (state 22).
                                this.catchState = 22;
                                this.state = 6;
                                continue;
                            case 6:
                                this.state = 7;
                                this.catchState = 22;
                                continue;
                            case 7:
                                this.state = 20;
                                // A Pending status from the earlier cashout query means a request
                                // already exists. The user is told about it and no new request is
                                // sent.
                                if (_status1.equals("Pending")) {
                                    this.state = 9;
                                } else {
                                    this.state = 11;
                                }
                                continue;
                            case 9:
                                this.state = 20;
                                // The message names _phone as the number that gets the SMS, and
                                // its title says the request already exists.
                                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                        BA.ObjectToCharSequence("An SMS Notification will be sent to "
                                                + Common.SmartStringFormatter("", _phone)
                                                + " when Cast Out is successful." + Common.SmartStringFormatter("", "\n")
                                                + "Thank you"), BA.ObjectToCharSequence("Request Already Exist"));
                                Common.ProgressDialogHide();
                                // Closing the dialog with POSITIVE ends the confirmation flow
                                // started by btnProceedPayout.
                                mostCurrent._detailsdialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
                                continue;
                            case 11:
                                this.state = 12;
                                // _transtatus is cleared first, so a failed job or a reply without
                                // a status falls into the error message in state 16.
                                _transtatus = "";
                                _job = new httpjob();
                                _job._initialize(processBA, "", actpayout.getObject());
                                // Sends a PayoutDueNew request with the client id, amount,
                                // network, number, wallet id, available balance and the net amount
                                // rounded to two decimals.
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "PayoutDueNew", "orderid", server._client_id,
                                                "amount", mostCurrent._edtamountpayout.getText(),
                                                "mobile_network", _network,
                                                "mobile_number", mostCurrent._edtphonenumber.getText(),
                                                "transactionid", _walletid, "amount_available", _amount,
                                                "payout_amount", BA.NumberToString(Common.Round2(_amt, 2))});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                this.state = 26;
                                return;
                            case 12:
                                this.state = 15;
                                // Only a successful job is parsed. A failed one keeps _transtatus
                                // empty, so state 16 shows the error.
                                if (_job._success) {
                                    this.state = 14;
                                }
                                continue;
                            case 14:
                                this.state = 15;
                                // The reply must be a single JSON object. token and status are
                                // read from it, and a parse error goes to the catch state.
                                _parser = new JSONParser();
                                _parser.Initialize(_job._getstring());
                                _responseroot = new Map();
                                _responseroot = _parser.NextObject();
                                _token = BA.ObjectToString(_responseroot.Get("token"));
                                _transtatus = BA.ObjectToString(_responseroot.Get("status"));
                                continue;
                            case 15:
                                this.state = 16;
                                _job._release();
                                continue;
                            case 16:
                                this.state = 19;
                                // Only the exact status Pending counts as accepted. Anything else
                                // hides the loader and shows a try-again message.
                                if (_transtatus.equals("Pending")) {
                                    this.state = 18;
                                } else {
                                    Common.ProgressDialogHide();
                                    B4XViewWrapper.XUI.MsgboxAsync(processBA, BA.ObjectToCharSequence(
                                            "Sorry!! Payment could not be processed. Please check and Try Again.."),
                                            BA.ObjectToCharSequence(""));
                                }
                                continue;
                            case 18:
                                this.state = 19;
                                Common.ProgressDialogHide();
                                // The token is copied to both the payout and starter services
                                // before the payout service is started.
                                payout._token = _token;
                                starter._token = _token;
                                // starter._payoutwallet is enabled before the payout service is
                                // started.
                                starter._payoutwallet.setEnabled(true);
                                Common.StartService(processBA, payout.getObject());
                                // The email body includes the client id, net amount, pay-to number
                                // and wallet id.
                                _sendemailviaapi("Withdrawal Request",
                                        "Client ID : " + Common.SmartStringFormatter("", server._client_id) + " "
                                                + Common.SmartStringFormatter("", "\n") + "Amount  : "
                                                + Common.SmartStringFormatter("", _amt)
                                                + Common.SmartStringFormatter("", "\n") + "Pay To : "
                                                + Common.SmartStringFormatter("", mostCurrent._edtphonenumber.getText())
                                                + " Wallet/Transaction ID "
                                                + Common.SmartStringFormatter("", _walletid));
                                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                        BA.ObjectToCharSequence("Your Payment is being Processed. An SMS Notification will be sent to "
                                                + Common.SmartStringFormatter("", _phone)
                                                + " when Pay Out is successful." + Common.SmartStringFormatter("", "\n")
                                                + "Thank you"), BA.ObjectToCharSequence(""));
                                // The confirmation dialog is closed only after the processing
                                // message has been shown.
                                mostCurrent._detailsdialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
                                continue;
                            case 19:
                                this.state = 20;
                                continue;
                            case 20:
                                this.state = 23;
                                continue;
                            case 22:
                                this.state = 23;
                                this.catchState = 0;
                                // Catch handler for the request flow: it hides the loader, shows
                                // the support message and logs the exception.
                                Common.ProgressDialogHide();
                                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                        BA.ObjectToCharSequence("Sorry!! Please contact our Support Team. Thank You"),
                                        BA.ObjectToCharSequence(""));
                                Common.LogImpl("75046306",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 23:
                                this.state = 24;
                                this.catchState = 0;
                                continue;
                            case 24:
                                this.state = -1;
                                continue;
                            case 25:
                                this.state = 1;
                                // The box result arrives as an Integer in result[0] and is
                                // compared with DialogResponse.POSITIVE in state 1.
                                _result = (Integer) result[0];
                                continue;
                            case 26:
                                this.state = 12;
                                _job = (httpjob) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Loads the layout and then runs three downloads one after another: the service fee, the
     * current cashout request for this wallet, and the day's withdrawal total. The first two share
     * one try region, so an exception in the first one skips the second. The third has its own try
     * region.
     */
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        /**
         * Each IterableList is walked by index with a stored length, so a loop can pause and
         * resume inside the state machine.
         */
        BA.IterableList feesGroup;
        BA.IterableList cashoutGroup;
        BA.IterableList totalGroup;
        int feesGroupLen;
        int cashoutGroupLen;
        int totalGroupLen;
        int feesIndex;
        int cashoutIndex;
        int totalIndex;
        httpjob _job = null;
        JSONParser _parser = null;
        List _root = null;
        Map _colroot = null;
        JSONParser _parser1 = null;
        List _root1 = null;
        String _total = "";
        actpayout parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(actpayout parent, boolean _firsttime) {
            this.parent = parent;
            this._firsttime = _firsttime;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                this.state = 1;
                                // The layout must be loaded before the views are used, since it
                                // binds the wrappers created in _globals.
                                mostCurrent._activity.LoadLayout("lyPayoutWallet", mostCurrent.activityBA);
                                mostCurrent._edtamountpayout.setColor(Colors.Transparent);
                                mostCurrent._edtphonenumber.setColor(Colors.Transparent);
                                // The amount box starts out holding the full available balance.
                                mostCurrent._edtamountpayout.setText(BA.ObjectToCharSequence(_amount));
                                continue;
                            case 1:
                                this.state = 22;
                                // Try region for the first two downloads. State 21 logs any
                                // exception and continues with the total download at state 22.
                                this.catchState = 21;
                                this.state = 3;
                                continue;
                            case 3:
                                this.state = 4;
                                this.catchState = 21;
                                _job = new httpjob();
                                // The job name Job2 is used for all three downloads, and each
                                // completion arrives as jobdone.
                                _job._initialize(processBA, "Job2", actpayout.getObject());
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "service_fees"});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                this.state = 48;
                                return;
                            case 4:
                                this.state = 11;
                                // A failed fee download is skipped and the next request still runs
                                // in state 11.
                                if (_job._success) {
                                    this.state = 6;
                                }
                                continue;
                            case 6:
                                this.state = 7;
                                _parser = new JSONParser();
                                _parser.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser.NextArray();
                                continue;
                            case 7:
                                this.state = 10;
                                _colroot = new Map();
                                this.feesGroup = _root;
                                this.feesIndex = 0;
                                // The response is expected to be a JSON array of maps; states 49
                                // and 50 loop over it.
                                this.feesGroupLen = this.feesGroup.getSize();
                                this.state = 49;
                                continue;
                            case 9:
                                this.state = 50;
                                // Every element overwrites _servicefee, so the last element's fee
                                // wins. An empty array leaves it at the 0.0 set by _globals.
                                _servicefee = BA.ObjectToNumber(_colroot.Get("fee"));
                                continue;
                            case 10:
                                this.state = 11;
                                continue;
                            case 11:
                                this.state = 12;
                                // The first job is released before the second request is created.
                                _job._release();
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actpayout.getObject());
                                // Asks for this client's cashout requests for _walletid. The last
                                // element sets _status1 and _walletid1.
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "viewCashoutRequest", "clientid", server._client_id,
                                                "walletID", _walletid});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                this.state = 51;
                                return;
                            case 12:
                                this.state = 19;
                                if (_job._success) {
                                    this.state = 14;
                                }
                                continue;
                            case 14:
                                this.state = 15;
                                _parser1 = new JSONParser();
                                _parser1.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser1.NextArray();
                                continue;
                            case 15:
                                this.state = 18;
                                _colroot = new Map();
                                this.cashoutGroup = _root;
                                this.cashoutIndex = 0;
                                this.cashoutGroupLen = this.cashoutGroup.getSize();
                                this.state = 52;
                                continue;
                            case 17:
                                this.state = 53;
                                // As with the fees, the last element wins. An empty array keeps
                                // _status1 empty, so btnProceed will send a new request.
                                _status1 = BA.ObjectToString(_colroot.Get("status"));
                                _walletid1 = BA.ObjectToString(_colroot.Get("transactionid"));
                                continue;
                            case 18:
                                this.state = 19;
                                continue;
                            case 19:
                                this.state = 22;
                                _job._release();
                                continue;
                            // Catch handler for the first two downloads. It logs the exception,
                            // and the total download still runs.
                            case 21:
                                this.state = 22;
                                this.catchState = 0;
                                Common.LogImpl("74653092",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 22:
                                this.state = 47;
                                this.catchState = 0;
                                // Leaves the first try region and enters the second one, which
                                // state 46 handles.
                                this.catchState = 46;
                                this.state = 24;
                                continue;
                            case 24:
                                this.state = 25;
                                this.catchState = 46;
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actpayout.getObject());
                                // The day's total is requested for the client and server._datetim.
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "TotalWithdrawal", "clientid", server._client_id,
                                                "date", server._datetim});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                this.state = 54;
                                return;
                            case 25:
                                this.state = 44;
                                if (_job._success) {
                                    this.state = 27;
                                }
                                continue;
                            case 27:
                                this.state = 28;
                                continue;
                            case 28:
                                this.state = 43;
                                // A literal null body means no withdrawals, so the total is 0. Any
                                // other body is parsed as a JSON array.
                                if (_job._getstring().equals("null")) {
                                    this.state = 30;
                                } else {
                                    this.state = 32;
                                }
                                continue;
                            case 30:
                                this.state = 43;
                                _totalwithdrawal = 0.0;
                                continue;
                            case 32:
                                this.state = 33;
                                _parser1 = new JSONParser();
                                _parser1.Initialize(_job._getstring());
                                _root1 = new List();
                                _root1 = _parser1.NextArray();
                                continue;
                            case 33:
                                this.state = 42;
                                _colroot = new Map();
                                this.totalGroup = _root1;
                                this.totalIndex = 0;
                                this.totalGroupLen = this.totalGroup.getSize();
                                this.state = 55;
                                continue;
                            case 35:
                                this.state = 36;
                                // Each element's total overwrites the previous one, so the last
                                // element decides _totalwithdrawal.
                                _total = BA.ObjectToString(_colroot.Get("total"));
                                continue;
                            case 36:
                                this.state = 41;
                                // A null total maps to "null" text here and counts as zero.
                                if (_total.equals("null")) {
                                    this.state = 38;
                                } else {
                                    this.state = 40;
                                }
                                continue;
                            case 38:
                                this.state = 41;
                                _totalwithdrawal = 0.0;
                                continue;
                            case 40:
                                this.state = 41;
                                // Rounded to two decimals, for example 87.456 becomes 87.46.
                                // Non-numeric text throws and goes to state 46.
                                _totalwithdrawal = Common.Round2(Double.parseDouble(_total), 2);
                                continue;
                            case 41:
                                this.state = 56;
                                continue;
                            case 42:
                                this.state = 43;
                                continue;
                            case 43:
                                this.state = 44;
                                continue;
                            case 44:
                                this.state = 47;
                                _job._release();
                                continue;
                            case 46:
                                this.state = 47;
                                this.catchState = 0;
                                Common.LogImpl("74653122",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 47:
                                this.state = -1;
                                this.catchState = 0;
                                continue;
                            case 48:
                                this.state = 4;
                                _job = (httpjob) result[0];
                                continue;
                            // Loop head for the fee array: while the index is in range it wraps
                            // the raw map and runs state 9, then state 50 increments the index.
                            case 49:
                                this.state = 10;
                                if (this.feesIndex < this.feesGroupLen) {
                                    this.state = 9;
                                    // Raw list elements are wrapped in a Map so that Get can read
                                    // their fields.
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) feesGroup.Get(feesIndex));
                                }
                                continue;
                            case 50:
                                this.state = 49;
                                this.feesIndex++;
                                continue;
                            case 51:
                                this.state = 12;
                                _job = (httpjob) result[0];
                                continue;
                            case 52:
                                this.state = 18;
                                if (this.cashoutIndex < this.cashoutGroupLen) {
                                    this.state = 17;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) cashoutGroup.Get(cashoutIndex));
                                }
                                continue;
                            case 53:
                                this.state = 52;
                                this.cashoutIndex++;
                                continue;
                            case 54:
                                this.state = 25;
                                _job = (httpjob) result[0];
                                continue;
                            case 55:
                                this.state = 42;
                                if (this.totalIndex < this.totalGroupLen) {
                                    this.state = 35;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) totalGroup.Get(totalIndex));
                                }
                                continue;
                            case 56:
                                this.state = 55;
                                this.totalIndex++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Raises activity_resume on a later handler pass, only if the instance it was created for is
     * still current.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            actpayout current = actpayout.mostCurrent;
            // The weak reference does not keep a finished activity alive. A mismatch means a newer
            // instance has taken over.
            if (current != null && current == activity.get()) {
                actpayout.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actpayout) Resume **");
                // Checked again after the state change in case the current instance changed in
                // between.
                if (current != actpayout.mostCurrent) {
                    return;
                }
                actpayout.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress for one key code. It runs either directly or posted for a delayed
     * back key.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) actpayout.processBA.raiseEvent2(actpayout.this._activity, false,
                    "activity_keypress", false, keyCode);
            // Only an explicit false counts as unhandled, in which case back finishes the
            // activity. A null result counts as handled.
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    actpayout.this.finish();
                    return true;
                }
                return false;
            }
            // A handler result of true or null consumes the key.
            return true;
        }
    }

    /**
     * Turns a menu item click into the item's lowercased event name with _click appended, raised
     * from the UI thread with the item title as sender.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Always returns true, so the platform does no further handling of the click.
            actpayout.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the current instance's layout has a nonzero width, then runs
     * afterFirstLayout exactly once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the layout has been handled or when no instance is current, such
            // as after a pause.
            if (actpayout.afterFirstLayout) {
                return;
            }
            if (actpayout.mostCurrent == null) {
                return;
            }
            // A zero width means layout has not happened yet, so the runnable reposts itself.
            if (actpayout.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // The measured size is fixed into the layout params, so later layout passes keep the
            // same dimensions.
            actpayout.mostCurrent.layout.getLayoutParams().height = actpayout.mostCurrent.layout.getHeight();
            actpayout.mostCurrent.layout.getLayoutParams().width = actpayout.mostCurrent.layout.getWidth();
            actpayout.afterFirstLayout = true;
            actpayout.mostCurrent.afterFirstLayout();
        }
    }
}
