/*
 * Runs the dashboard screen on the BA runtime. The Android lifecycle callbacks forward to
 * processBA hooks and raise named events that reach the static underscore subs below. onCreate
 * sets up the process-wide BA, and WaitForLayout polls until the root layout has a width, then
 * afterFirstLayout builds activityBA, runs the globals and raises activity_create. That event
 * starts ResumableSub_Activity_Create, which reads the client id from the local SQL USER table and
 * then chains awaited HTTP requests that fill labels and static strings read by other activities.
 * Click handlers open a dialog, wait for dialog_ready, load a layout into it and sometimes call
 * the server; every sub reaches views through mostCurrent, so that field must point at the live
 * instance.
 */
package com.zenrezo.susubox;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actdashboard extends Activity implements B4AActivity {
    /**
     * The instance that every static sub uses to reach views and activityBA. onCreate and onResume
     * set it, and onPause clears it unless dontPause is set, so a sub that runs while the screen
     * is paused finds null here.
     */
    public static actdashboard mostCurrent;
    /**
     * Set to true by WaitForLayout once the first-layout setup has run, and reset to false in
     * onCreate so each new instance waits for its own measured layout.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of this process has been raised; afterFirstLayout
     * passes it as the FirstTime flag and then clears it, so later instances get false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Created once per process in onCreate and kept across activity instances; it holds the sub
     * table used by subExists, raiseEvent and runHook, and it is also the BA that every WaitFor
     * call in this class parks on.
     */
    public static BA processBA;
    /**
     * Per-instance BA built in afterFirstLayout. It stays null until then, which onPause and
     * onResume use to tell that the first-layout setup has not run yet.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem during activity_create and read by onCreateOptionsMenu; null means
     * that no item was ever added and no menu is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that was paused without finishing; the next onCreate finishes
     * it so that only one dashboard instance stays alive. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and mostCurrent
     * set.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists for activity_keypress; null means it has not been looked up yet,
     * so the lookup runs on the first key press only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Shared strings that other activities and later steps read. They are reset to empty by
     * _globals and filled by the dashboard requests.
     */
    public static String _id = "";
    public static String _dateleft = "";
    public static String _daysleft = "";
    public static String _phonenumber = "";
    public static String _fullname = "";
    public static String _network = "";
    /**
     * Pay day text from the wallet request; step 55 parses it with the yyyy-MM-dd pattern, so
     * another format makes DateParse fail there.
     */
    public static String _payday = "";
    /**
     * Wallet amount rounded to two decimals, kept as text; step 61 parses it with
     * Double.parseDouble, so it must hold a number by then.
     */
    public static String _walletamount = "";
    /**
     * Phone number from the details request; the payout password check sends it as the sign-in
     * phone number.
     */
    public static String _phone = "";
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * The view wrappers below are created fresh in _globals and bound to real views when a layout
     * with matching names is loaded, so their fields point at the views of the layout loaded most
     * recently.
     */
    public asflowtabmenu _asflowtabmenu1 = null;
    public fileprovider _provider = null;
    /**
     * The home and about panels are switched by the tab click handler; only one of them is visible
     * after a click on tab 0 or tab 1.
     */
    public B4XViewWrapper _pnhome = null;
    public B4XViewWrapper _pntransactions = null;
    public B4XViewWrapper _pnabout = null;
    public B4XViewWrapper _pnpayment = null;
    public b4xdrawer _drawer = null;
    public TabStripViewPager _lessontabstrip = null;
    public ScrollViewWrapper _scrollhome = null;
    public ScrollViewWrapper _brokerscroll = null;
    public Phone.PhoneIntents _p = null;
    public InputDialog.CustomLayoutDialog _detailsdialog = null;
    public B4XViewWrapper _lbclientid = null;
    public TabStripViewPager _transactiontabstrip = null;
    public B4XViewWrapper _edtphonenumber = null;
    public B4XViewWrapper _edtamountload = null;
    public b4xseekbar _pgduration = null;
    public B4XViewWrapper _lbdaytopayout = null;
    public asradiobutton _rdairteltigo = null;
    public asradiobutton _rdvodaphone = null;
    public asradiobutton _rdmtn = null;
    public B4XViewWrapper _lbwithdrawaldate = null;
    public B4XViewWrapper _lbwalletbalance = null;
    public B4XViewWrapper _lbtransactiondatewallet = null;
    public B4XViewWrapper _lbwalletid = null;
    public B4XViewWrapper _lbtransamount = null;
    public B4XViewWrapper _lbtransdate = null;
    public B4XViewWrapper _lbtranstype = null;
    public customlistview _cvtransaction = null;
    public B4XViewWrapper _btnwithdrawl = null;
    public B4XViewWrapper _edtamountpayout = null;
    public B4XViewWrapper _edtpayoutpassword = null;
    public customlistview _cvtopup = null;
    public B4XViewWrapper _lbtopupamount = null;
    public B4XViewWrapper _lbtopupdate = null;
    public customlistview _clvtransactiondeposit = null;
    public customlistview _clvtransactiontopup = null;
    public ScrollViewWrapper _scrollviewabout = null;
    public B4XViewWrapper _lbperiodleft = null;
    public B4XViewWrapper _imageview1 = null;
    public LabelWrapper _lbtotalwallet = null;
    public LabelWrapper _lbavailableamount = null;
    public LabelWrapper _lbservicefee = null;
    public B4XViewWrapper _lbgoal = null;
    public B4XViewWrapper _lbfullname = null;
    public B4XViewWrapper _lbphonenumber = null;
    public B4XViewWrapper _edtmessagesubject = null;
    public B4XViewWrapper _edtsendmessage = null;
    public customlistview _cvnotification = null;
    public B4XViewWrapper _lbnotificationdate = null;
    public B4XViewWrapper _lbnotificationmessage = null;
    public B4XViewWrapper _lbnotificationtitle = null;
    public B4XViewWrapper _lbfullnamedash = null;
    public dateutils _dateutils = null;
    public main _main = null;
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
    public starter _starter = null;
    public topup _topup = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Sets mostCurrent before anything else so that WaitForLayout and the static subs see this
     * instance. processBA is built only when the process has none yet; otherwise any earlier
     * instance that is still alive is finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.zenrezo.susubox",
                    "com.zenrezo.susubox.actdashboard");
            // Registers the subs of this class with processBA, so the event names raised later
            // (activity_create, globals, jobdone and the rest) can be found and dispatched.
            processBA.loadHtSubs(getClass());
            // Stores the screen density once per process; the dip-to-pixel conversions such as
            // DipToCurrent(57) in the list builders depend on it.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            WeakReference<Activity> previous = previousOne;
            if (previous != null) {
                Activity activity = previous.get();
                // The check on this instance guards against finishing itself when the same object
                // is created again.
                if (activity != null && activity != this) {
                    BA.LogInfo("Killing previous instance (actdashboard).");
                    activity.finish();
                }
            }
        }
        // Marks the process paused until afterFirstLayout has raised activity_create and clears
        // the flag before activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Must be requested before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Drops the shared weak reference to the old activity BA; afterFirstLayout sets a new one,
        // so nothing in between reaches a previous instance's views through it.
        processBA.sharedProcessBA.activityBA = null;
        // The BALayout root whose measured width WaitForLayout polls; it is also the layout that
        // activityBA wraps.
        setContentView(this.layout = new BALayout(this));
        // Resets the flag so that WaitForLayout does not return early for this new instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is posted here only when the starter helper returns true; when it returns
        // false, the runnable has been handed to the helper and is not posted by this method.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            // A 5 ms delay lets Android run a layout pass first; WaitForLayout posts itself again
            // with the same delay until the width is non-zero.
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Runs once per instance after the first layout pass. The order matters: activityBA and
     * _activity must exist before the globals and activity_create, and the resume event comes
     * after the create event. It returns at once when another instance has become current in the
     * meantime.
     */
    private void afterFirstLayout() {
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "com.zenrezo.susubox",
                "com.zenrezo.susubox.actdashboard");
        // Publishes the new activity BA to the process BA only as a weak reference, so it does not
        // keep this instance alive after it is destroyed.
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts the view id counter at 0 for the views created from this instance's layouts.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only for the first instance and CREATE for every
        // instance, and then the activity wrapper is initialized again against the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "com.zenrezo.susubox.actdashboard", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first because the module globals and activity_create read static
        // state that they set up.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (actdashboard) Create, isFirst = " + isFirst + " **");
        // activity_create starts ResumableSub_Activity_Create, which runs until its first wait and
        // then returns here.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create can start another activity and finish this one, which clears mostCurrent
        // in onPause, so the resume steps are skipped in that case.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actdashboard) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is invalidated through reflection, so that items
        // added during activity_create are shown.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds items in call order and keeps duplicates; the list is created on the first call.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * Enables the action bar home button when a home-click handler exists. A hook that returns
     * true replaces the default menu building, and with no items the method returns false, so no
     * menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        if (menuItems == null) {
            return false;
        }
        // Each item becomes one menu entry in insertion order; its click raises the lower-cased
        // event name with _click appended through B4AMenuItemsClickListener.
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            // setShowAsAction is called by reflection because it needs API 11.
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    // Only items flagged for the bar are asked to show as actions, and only if
                    // there is room; the others stay in the overflow menu.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class)
                                .invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed here and raises activity_actionbarhomeclick; every other
        // item goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true on every call so the menu is displayed; the hook result is ignored.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    /**
     * Only forwards to the onstart hook; no event is raised.
     */
    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    /**
     * Only forwards to the onstop hook; no event is raised.
     */
    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    /**
     * The focus event is raised only when the sub exists, so screens without a handler pay no
     * dispatch cost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Returns the class object that StartActivity, CallSubDelayed2 and httpjob _initialize use as
     * their target for this module.
     */
    public static Class<?> getObject() {
        return actdashboard.class;
    }

    /**
     * The hook gets the first chance. With a keypress handler, a back key on API 18 or later is
     * posted and consumed, so the handler runs after the current key dispatch; other keys run at
     * once and are consumed unless runDirectly returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The lookup is done once and cached, because subExists runs on every key press otherwise.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // The back key is handled after the current event on newer devices
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.keyCode = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The hook gets the first chance, then the keyup handler; a null result from the handler
     * counts as handled and consumes the key, and only an explicit false falls through to the
     * default handling.
     */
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
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * setIntent makes getIntent return the newest intent, so code run from the onnewintent hook
     * reads the current one.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Returns early when afterFirstLayout never ran (_activity is null) or when another instance
     * is current. Otherwise it dismisses open message boxes, raises activity_pause with
     * isFinishing as UserClosed, and marks the process paused unless dontPause is set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (actdashboard) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (actdashboard) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance paused without finishing is remembered so that the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    /**
     * Clearing the field on destroy stops a later onCreate from finishing an instance that has
     * already been destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Makes this instance current again. activityBA is null on the resume that follows onCreate,
     * and in that case the resume event comes from afterFirstLayout instead of a ResumeMessage.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Hands all three values to processBA; the hook gets only the request code and result code,
     * not the intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals and creates fresh view wrappers before
     * activity_create loads the layouts that bind them.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event is raised per permission.
        for (int index = 0; index < permissions.length; index++) {
            // permissions and grantResults are read with the same index, so they must have the
            // same length; an empty array raises no event.
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Calls the main module's initializeProcessGlobals through reflection in the app package; any
     * failure becomes a RuntimeException that ends afterFirstLayout before activity_create.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                    .invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The only caller shown passes a null parent, so the resumable sub reaches everything through
     * mostCurrent and the static fields.
     */
    public static void _activity_create(boolean _firsttime) throws Exception {
        new ResumableSub_Activity_Create(null, _firsttime).resume(processBA, null);
    }

    // Resumable sub: each state is one step between waits for dialogs or HTTP jobs
    public static class ResumableSub_Activity_Create extends BA.ResumableSub {
        /**
         * Each group, groupLen and index triple holds the cursor of one for-each loop over a
         * parsed JSON array, kept in fields so that the loop survives the returns at each wait.
         */
        BA.IterableList group151;
        BA.IterableList group29;
        BA.IterableList group52;
        BA.IterableList group66;
        BA.IterableList group96;
        int groupLen151;
        int groupLen29;
        int groupLen52;
        int groupLen66;
        int groupLen96;
        int index151;
        int index29;
        int index52;
        int index66;
        int index96;
        /**
         * Local values are kept in fields because resume returns at every WaitFor and is called
         * again with result[0] holding the finished job.
         */
        String _a = "";
        SQL.ResultSetWrapper _cursor1 = null;
        httpjob _job = null;
        JSONParser _parser = null;
        List _root = null;
        Map _colroot = null;
        double _fee = 0.0;
        double _availableamount = 0.0;
        double _servicefee = 0.0;
        double _withdrawable = 0.0;
        JSONParser _parser1 = null;
        List _root1 = null;
        String _total = "";
        String _serverdate = "";
        long _today = 0L;
        long _paytime = 0L;
        dateutils._period _p1 = null;
        /**
         * Stays null for the only caller shown; the steps use mostCurrent instead.
         */
        actdashboard parent;
        boolean _firsttime;

        public ResumableSub_Activity_Create(actdashboard parent, boolean _firsttime) {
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
                                state = 1;
                                // The dashboard layout is loaded before the about layout because
                                // the about scroll view it fills is bound by lydashboard.
                                mostCurrent._activity.LoadLayout("lydashboard", mostCurrent.activityBA);
                                mostCurrent._scrollviewabout.getPanel().LoadLayout("lyAbout", mostCurrent.activityBA);
                                // Each tab gets an icon drawn from a character code as a 20-size
                                // white bitmap; the order of the three _addtab calls sets the
                                // indexes 0, 1 and 2 that the tab click handler switches on.
                                mostCurrent._asflowtabmenu1._addtab(mostCurrent._asflowtabmenu1._fonttobitmap(
                                        BA.ObjectToString(Common.Chr(61461)), false, 20.0F, Colors.White), "Home");
                                mostCurrent._asflowtabmenu1._addtab(mostCurrent._asflowtabmenu1._fonttobitmap(
                                        BA.ObjectToString(Common.Chr(58125)), true, 20.0F, Colors.White), "About");
                                mostCurrent._asflowtabmenu1._addtab(mostCurrent._asflowtabmenu1._fonttobitmap(
                                        BA.ObjectToString(Common.Chr(57545)), true, 20.0F, Colors.White), "Support");
                                // The screen starts on the home panel, the same state that a click
                                // on tab 0 produces.
                                mostCurrent._pnhome.setVisible(true);
                                mostCurrent._pntransactions.setVisible(false);
                                mostCurrent._pnabout.setVisible(false);
                                // ProgressDialogHide is called later, when the recent transactions
                                // request finishes or fails.
                                server._loader(mostCurrent.activityBA);
                                _a = "1";
                                // WHERE 1 matches every row in SQLite, so NAME becomes 1 in every
                                // settings row.
                                starter._sql.ExecNonQuery("UPDATE settings SET NAME = '" + _a + "' WHERE 1");
                                _cursor1 = new SQL.ResultSetWrapper();
                                // Picks the user row with the highest ID; with LIMIT 1 the loop in
                                // states 1 and 3 runs at most once.
                                _cursor1 = (SQL.ResultSetWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.ResultSetWrapper(),
                                        starter._sql.ExecQuery("SELECT DISTINCT * FROM USER ORDER BY ID DESC LIMIT 1"));
                                continue;
                            case 1:
                                state = 4;
                                // State 1 loops through state 3 while rows remain and then leaves
                                // for state 4, which closes the cursor.
                                if (_cursor1.NextRow()) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 1;
                                server._client_id = _cursor1.GetString("NUMBER");
                                // NUMBER is parsed as a double and cast to int: 1234 gives 1234,
                                // and a value above the int range such as 5000000000 becomes
                                // 2147483647. Text that is not a number throws here, while
                                // catchState is still 0, so the exception leaves resume.
                                actverifymomonumber._clientid = (int) Double.parseDouble(_cursor1.GetString("NUMBER"));
                                continue;
                            case 4:
                                state = 5;
                                _cursor1.Close();
                                // When the USER table is empty, the label shows whatever
                                // server._client_id held before this step.
                                mostCurrent._lbclientid.setText(BA.ObjectToCharSequence("ID#: " + server._client_id));
                                continue;
                            // Arms the catch state before the first request, so a failed parse or
                            // a thrown exception in states 7 to 68 logs and moves on to the
                            // transaction list instead of ending the sub.
                            case 5:
                                state = 71;
                                catchState = 70;
                                state = 7;
                                continue;
                            case 7:
                                state = 8;
                                catchState = 70;
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actdashboard.getObject());
                                // download2 takes name and value pairs in one array, here
                                // action=GetDetails and clientid. WaitFor returns from resume, and
                                // the jobdone event comes back through state 85, which stores the
                                // finished job and goes on to state 8.
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "GetDetails", "clientid", server._client_id});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 85;
                                return;
                            case 8:
                                state = 15;
                                // A failed request skips the parsing and jumps to state 15, so the
                                // name and phone labels keep their layout text.
                                if (_job._success) {
                                    state = 10;
                                }
                                continue;
                            case 10:
                                state = 11;
                                _parser = new JSONParser();
                                // The body must be a JSON array of objects; NextArray throws on
                                // anything else, and state 70 then catches it.
                                _parser.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser.NextArray();
                                continue;
                            case 11:
                                state = 14;
                                _colroot = new Map();
                                // Loop pattern used throughout: the check state tests the index,
                                // the body state handles one row, and the step state increments
                                // the index. With several rows, the last row's values win.
                                group29 = _root;
                                index29 = 0;
                                groupLen29 = group29.getSize();
                                state = 86;
                                continue;
                            case 13:
                                state = 87;
                                // The same phone value is copied into the load wallet, payout and
                                // top-up activities as well as this module.
                                actloadwallet._phone = BA.ObjectToString(_colroot.Get("phone"));
                                actpayout._phone = BA.ObjectToString(_colroot.Get("phone"));
                                acttopup._phone = BA.ObjectToString(_colroot.Get("phone"));
                                _phone = BA.ObjectToString(_colroot.Get("phone"));
                                mostCurrent._lbfullname.setText(BA.ObjectToCharSequence(_colroot.Get("name")));
                                mostCurrent._lbphonenumber.setText(BA.ObjectToCharSequence(_colroot.Get("phone")));
                                mostCurrent._lbfullnamedash.setText(BA.ObjectToCharSequence(_colroot.Get("name")));
                                _fullname = BA.ObjectToString(_colroot.Get("name"));
                                _phonenumber = BA.ObjectToString(_colroot.Get("phone"));
                                continue;
                            case 14:
                                state = 15;
                                continue;
                            case 15:
                                state = 16;
                                _job._release();
                                // Both values are reset before the fee request; if it fails, _fee
                                // stays 0 and the service fee computed in state 31 is 0.
                                _fee = 0.0;
                                _availableamount = 0.0;
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actdashboard.getObject());
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "service_fees"});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 88;
                                return;
                            case 16:
                                state = 23;
                                if (_job._success) {
                                    state = 18;
                                }
                                continue;
                            case 18:
                                state = 19;
                                _parser = new JSONParser();
                                _parser.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser.NextArray();
                                continue;
                            case 19:
                                state = 22;
                                _colroot = new Map();
                                group52 = _root;
                                index52 = 0;
                                groupLen52 = group52.getSize();
                                state = 89;
                                continue;
                            case 21:
                                state = 90;
                                // fee is used as a fraction of the balance in state 31; elevy is
                                // only handed on to the payout activity.
                                _fee = BA.ObjectToNumber(_colroot.Get("fee"));
                                actpayout._efee = BA.ObjectToNumber(_colroot.Get("elevy"));
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                state = 24;
                                _job._release();
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actdashboard.getObject());
                                // The wallet request for the same client id, resumed through state
                                // 91.
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "GetWallet", "clientid", server._client_id});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 91;
                                return;
                            case 24:
                                state = 31;
                                if (_job._success) {
                                    state = 26;
                                }
                                continue;
                            case 26:
                                state = 27;
                                _parser = new JSONParser();
                                _parser.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser.NextArray();
                                continue;
                            case 27:
                                state = 30;
                                _colroot = new Map();
                                group66 = _root;
                                index66 = 0;
                                groupLen66 = group66.getSize();
                                state = 92;
                                continue;
                            case 29:
                                state = 93;
                                // Each amount is rounded to two decimals, for example 12.3456
                                // becomes 12.35, and is stored as text for the payout screen and
                                // for the parse in state 61.
                                actpayout._amount = BA.NumberToString(Common.Round2(BA.ObjectToNumber(_colroot.Get("amount")), 2));
                                _walletamount = BA.NumberToString(Common.Round2(BA.ObjectToNumber(_colroot.Get("amount")), 2));
                                mostCurrent._lbavailableamount.setText(BA.ObjectToCharSequence("GHC "
                                        + BA.NumberToString(Common.Round2(BA.ObjectToNumber(_colroot.Get("amount")), 2))));
                                _availableamount = Common.Round2(BA.ObjectToNumber(_colroot.Get("amount")), 2);
                                mostCurrent._lbwalletbalance.setText(BA.ObjectToCharSequence("GHC "
                                        + BA.NumberToString(Common.Round2(BA.ObjectToNumber(_colroot.Get("amount")), 2))));
                                mostCurrent._lbwalletid.setText(BA.ObjectToCharSequence(_colroot.Get("transaction_id")));
                                actpayout._walletid = BA.ObjectToString(_colroot.Get("transaction_id"));
                                actpayoutrequest._walletid = BA.ObjectToString(_colroot.Get("transaction_id"));
                                // The label shows duration_date2, while _payday keeps
                                // duration_date, the value parsed with the yyyy-MM-dd pattern in
                                // state 55.
                                mostCurrent._lbwithdrawaldate.setText(BA.ObjectToCharSequence(_colroot.Get("duration_date2")));
                                _payday = BA.ObjectToString(_colroot.Get("duration_date"));
                                actpayout._fee = BA.ObjectToNumber(_colroot.Get("fee"));
                                continue;
                            case 30:
                                state = 31;
                                continue;
                            case 31:
                                state = 32;
                                _job._release();
                                // Worked example: an available amount of 200.00 and a fee of 0.015
                                // give a service fee of 3.0. If the wallet request failed, the
                                // available amount is 0, so the fee is 0 too.
                                _servicefee = Common.Round2(_availableamount * _fee, 2);
                                mostCurrent._lbservicefee.setText(BA.ObjectToCharSequence("GHC "
                                        + BA.NumberToString(_servicefee)));
                                // _withdrawable is not rounded again. It is the already rounded
                                // amount minus the rounded fee.
                                _withdrawable = _availableamount - _servicefee;
                                // The payout screen receives the amount after the fee as text, for
                                // example 197.0 for the values above.
                                actpayout._walletamount = BA.NumberToString(_withdrawable);
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actdashboard.getObject());
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "TotalWallet", "id", server._client_id});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 94;
                                return;
                            case 32:
                                state = 51;
                                if (_job._success) {
                                    state = 34;
                                }
                                continue;
                            case 34:
                                state = 35;
                                continue;
                            case 35:
                                state = 50;
                                // The server answers with the literal text null when there is no
                                // total, and the label then shows 0.
                                if (_job._getstring().equals("null")) {
                                    state = 37;
                                    continue;
                                }
                                state = 39;
                                continue;
                            case 37:
                                state = 50;
                                mostCurrent._lbtotalwallet.setText(BA.ObjectToCharSequence("Total Wallet : GHC 0"));
                                continue;
                            case 39:
                                state = 40;
                                _parser1 = new JSONParser();
                                _parser1.Initialize(_job._getstring());
                                _root1 = new List();
                                _root1 = _parser1.NextArray();
                                continue;
                            case 40:
                                state = 49;
                                _colroot = new Map();
                                group96 = _root1;
                                index96 = 0;
                                groupLen96 = group96.getSize();
                                state = 95;
                                continue;
                            case 42:
                                state = 43;
                                // A JSON null turns into the text null here, which state 43 treats
                                // the same way as a null body.
                                _total = BA.ObjectToString(_colroot.Get("total"));
                                continue;
                            case 43:
                                state = 48;
                                if (_total.equals("null")) {
                                    state = 45;
                                    continue;
                                }
                                state = 47;
                                continue;
                            case 45:
                                state = 48;
                                mostCurrent._lbtotalwallet.setText(BA.ObjectToCharSequence("Total Wallet : GHC 0"));
                                continue;
                            case 47:
                                state = 48;
                                mostCurrent._lbtotalwallet.setText(BA.ObjectToCharSequence("Total Wallet : GHC "
                                        + BA.NumberToString(Common.Round2(Double.parseDouble(_total), 2))));
                                continue;
                            case 48:
                                state = 96;
                                continue;
                            case 49:
                                state = 50;
                                continue;
                            case 50:
                                state = 51;
                                continue;
                            case 51:
                                state = 52;
                                _job._release();
                                // GetDate is sent with an empty job name, unlike the Job2 name
                                // used for the other requests.
                                _serverdate = "";
                                _job = new httpjob();
                                _job._initialize(processBA, "", actdashboard.getObject());
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "GetDate"});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 97;
                                return;
                            case 52:
                                state = 55;
                                if (_job._success) {
                                    state = 54;
                                }
                                continue;
                            case 54:
                                state = 55;
                                // If GetDate fails, _serverdate stays empty and the parsing below
                                // works with that empty text.
                                _serverdate = _job._getstring();
                                continue;
                            case 55:
                                state = 56;
                                _job._release();
                                // setDateFormat changes the date pattern for the whole process, so
                                // later DateParse and date-formatting calls in other modules also
                                // use yyyy-MM-dd.
                                DateTime.setDateFormat("yyyy-MM-dd");
                                _today = DateTime.DateParse(_serverdate);
                                _paytime = DateTime.DateParse(_payday);
                                _p1 = new dateutils._period();
                                // The period runs from the server date to the pay day; for a pay
                                // day one month and three days ahead, the label reads 0 Years,1
                                // Months,3 Days.
                                _p1 = dateutils._periodbetween(mostCurrent.activityBA, _today, _paytime);
                                mostCurrent._lbperiodleft.setText(BA.ObjectToCharSequence(BA.NumberToString(_p1.Years)
                                        + " Years," + BA.NumberToString(_p1.Months) + " Months,"
                                        + BA.NumberToString(_p1.Days) + " Days "));
                                continue;
                            case 56:
                                state = 61;
                                // Negative days mean the pay day has passed, and the label turns
                                // yellow; zero or more days keep it white.
                                if (_p1.Days < 0) {
                                    state = 58;
                                    continue;
                                }
                                state = 60;
                                continue;
                            case 58:
                                state = 61;
                                mostCurrent._lbperiodleft.setTextColor(Colors.Yellow);
                                continue;
                            case 60:
                                state = 61;
                                mostCurrent._lbperiodleft.setTextColor(Colors.White);
                                continue;
                            case 61:
                                state = 68;
                                // When the pay day is today or already past and the wallet amount
                                // parses to zero or more, the withdraw button is shown and
                                // enabled. When the pay day is later than today, it is hidden and
                                // disabled. A wallet amount left empty by a failed request throws
                                // here and lands in state 70.
                                if (_paytime <= _today && Double.parseDouble(_walletamount) >= 0.0) {
                                    state = 63;
                                    continue;
                                }
                                if (_paytime == _today && Double.parseDouble(_walletamount) >= 0.0) {
                                    state = 65;
                                    continue;
                                }
                                if (_paytime >= _today) {
                                    state = 67;
                                }
                                continue;
                            case 63:
                                state = 68;
                                mostCurrent._btnwithdrawl.setVisible(true);
                                mostCurrent._btnwithdrawl.setEnabled(true);
                                continue;
                            case 65:
                                state = 68;
                                mostCurrent._btnwithdrawl.setVisible(true);
                                mostCurrent._btnwithdrawl.setEnabled(true);
                                continue;
                            case 67:
                                state = 68;
                                mostCurrent._btnwithdrawl.setVisible(false);
                                mostCurrent._btnwithdrawl.setEnabled(false);
                                continue;
                            case 68:
                                state = 71;
                                continue;
                            case 70:
                                state = 71;
                                catchState = 0;
                                // Logs the stored exception and continues with the transaction
                                // list, so one failed request does not block the rest of the
                                // screen.
                                Common.LogImpl("7458924",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            // Arms state 83 for the transaction list block, which hides the
                            // progress dialog even when that block fails.
                            case 71:
                                state = 84;
                                catchState = 0;
                                catchState = 83;
                                state = 73;
                                continue;
                            case 73:
                                state = 74;
                                catchState = 83;
                                // The list is cleared before the request, so running the create
                                // sub again does not duplicate rows.
                                mostCurrent._cvtransaction._clear();
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actdashboard.getObject());
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "viewRecentTransaction", "clientid", server._client_id});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 98;
                                return;
                            case 74:
                                state = 81;
                                if (_job._success) {
                                    state = 76;
                                }
                                continue;
                            case 76:
                                state = 77;
                                // The progress dialog is hidden as soon as the request succeeds,
                                // before parsing; state 81 hides it again on both paths.
                                Common.ProgressDialogHide();
                                _parser1 = new JSONParser();
                                _parser1.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser1.NextArray();
                                continue;
                            case 77:
                                state = 80;
                                _colroot = new Map();
                                group151 = _root;
                                index151 = 0;
                                groupLen151 = group151.getSize();
                                state = 99;
                                continue;
                            case 79:
                                state = 100;
                                // Each row is a panel built by _createlisttransaction at the
                                // list's width and 57 dip tall, and its item value is the row's
                                // customer_id.
                                mostCurrent._cvtransaction._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _createlisttransaction(BA.ObjectToString(_colroot.Get("transaction_type")),
                                        BA.ObjectToString(_colroot.Get("transaction_date")),
                                        BA.ObjectToString(_colroot.Get("amount")),
                                        mostCurrent._cvtransaction._asview().getWidth(),
                                        Common.DipToCurrent(57)).getObject()), _colroot.Get("customer_id"));
                                continue;
                            case 80:
                                state = 81;
                                continue;
                            case 81:
                                state = 84;
                                Common.ProgressDialogHide();
                                _job._release();
                                continue;
                            case 83:
                                state = 84;
                                catchState = 0;
                                Common.ProgressDialogHide();
                                Common.LogImpl("7458944",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 84:
                                state = -1;
                                catchState = 0;
                                continue;
                            // States 85, 88, 91, 94, 97 and 98 are where each jobdone wait
                            // resumes: result[0] is the finished job, which replaces _job before
                            // the success check.
                            case 85:
                                state = 8;
                                _job = (httpjob) result[0];
                                continue;
                            case 86:
                                state = 14;
                                if (index29 < groupLen29) {
                                    state = 13;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group29.Get(index29));
                                }
                                continue;
                            case 87:
                                state = 86;
                                index29++;
                                continue;
                            case 88:
                                state = 16;
                                _job = (httpjob) result[0];
                                continue;
                            case 89:
                                state = 22;
                                if (index52 < groupLen52) {
                                    state = 21;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group52.Get(index52));
                                }
                                continue;
                            case 90:
                                state = 89;
                                index52++;
                                continue;
                            case 91:
                                state = 24;
                                _job = (httpjob) result[0];
                                continue;
                            case 92:
                                state = 30;
                                if (index66 < groupLen66) {
                                    state = 29;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group66.Get(index66));
                                }
                                continue;
                            case 93:
                                state = 92;
                                index66++;
                                continue;
                            case 94:
                                state = 32;
                                _job = (httpjob) result[0];
                                continue;
                            case 95:
                                state = 49;
                                if (index96 < groupLen96) {
                                    state = 42;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group96.Get(index96));
                                }
                                continue;
                            case 96:
                                state = 95;
                                index96++;
                                continue;
                            case 97:
                                state = 52;
                                _job = (httpjob) result[0];
                                continue;
                            case 98:
                                state = 74;
                                _job = (httpjob) result[0];
                                continue;
                            case 99:
                                state = 80;
                                if (index151 < groupLen151) {
                                    state = 79;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group151.Get(index151));
                                }
                                continue;
                            case 100:
                                state = 99;
                                index151++;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Outside a try region the exception leaves resume; inside one, the next loop
                    // pass runs the catch state with the error stored for LastException.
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
     * Tab 0 shows home, tab 1 shows about, and tab 2 opens the support message dialog; any other
     * index only ends the sub.
     */
    public static void _asflowtabmenu1_tabclick(int _index) throws Exception {
        new ResumableSub_ASFlowTabMenu1_TabClick(null, _index).resume(processBA, null);
    }

    public static class ResumableSub_ASFlowTabMenu1_TabClick extends BA.ResumableSub {
        Object _sf = null;
        PanelWrapper _pnl = null;
        actdashboard parent;
        int _index;

        public ResumableSub_ASFlowTabMenu1_TabClick(actdashboard parent, int _index) {
            this.parent = parent;
            this._index = _index;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 8;
                        // The transactions panel is hidden by both the home and the about
                        // branches; the support branch leaves the panel visibility unchanged.
                        if (_index == 0) {
                            state = 3;
                        } else if (_index == 1) {
                            state = 5;
                        } else if (_index == 2) {
                            state = 7;
                        }
                        continue;
                    case 3:
                        state = 8;
                        mostCurrent._pnhome.setVisible(true);
                        mostCurrent._pntransactions.setVisible(false);
                        mostCurrent._pnabout.setVisible(false);
                        continue;
                    case 5:
                        state = 8;
                        mostCurrent._pnhome.setVisible(false);
                        mostCurrent._pntransactions.setVisible(false);
                        mostCurrent._pnabout.setVisible(true);
                        continue;
                    case 7:
                        state = 8;
                        // Opens the shared details dialog with empty titles and buttons, full
                        // width and 85 percent of the height; dialog_ready comes back through
                        // state 9 with the content panel.
                        _sf = mostCurrent._detailsdialog.ShowAsync("", "", "", "", mostCurrent.activityBA,
                                (Bitmap) Common.Null, true);
                        mostCurrent._detailsdialog.SetSize(Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(85.0F, mostCurrent.activityBA));
                        Common.WaitFor("dialog_ready", processBA, this, _sf);
                        state = 9;
                        return;
                    case 9:
                        state = 8;
                        _pnl = (PanelWrapper) result[0];
                        // Loading lySendMessage binds the subject and message fields that
                        // _btnsendmessage_click later reads, so that click needs this dialog to
                        // have been opened first.
                        _pnl.LoadLayout("lySendMessage", mostCurrent.activityBA);
                        mostCurrent._edtsendmessage.setColor(Colors.Transparent);
                        mostCurrent._edtmessagesubject.setColor(Colors.Transparent);
                        continue;
                    case 8:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Opens the load wallet screen and finishes the dashboard, so returning later creates a new
     * instance that repeats all the dashboard requests.
     */
    public static String _btnload_click() throws Exception {
        Common.StartActivity(processBA, actloadwallet.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    public static void _btnpayoutpassword_click() throws Exception {
        new ResumableSub_btnPayoutPassword_Click(null).resume(processBA, null);
    }

    /**
     * Checks the payout password by sending a sign-in request with the stored phone number. An
     * empty field only shows a message; a body of null means a wrong password, and any other
     * successful body opens the payout request screen and finishes this one.
     */
    public static class ResumableSub_btnPayoutPassword_Click extends BA.ResumableSub {
        httpjob _http1 = null;
        actdashboard parent;

        public ResumableSub_btnPayoutPassword_Click(actdashboard parent) {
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
                                state = 1;
                                continue;
                            case 1:
                                state = 22;
                                // An empty password is rejected before any request, so nothing is
                                // sent and no progress is started.
                                if (mostCurrent._edtpayoutpassword.getText().equals("")) {
                                    state = 3;
                                    continue;
                                }
                                state = 5;
                                continue;
                            case 3:
                                state = 22;
                                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                        BA.ObjectToCharSequence("Please Enter Password to proceed"),
                                        BA.ObjectToCharSequence(""));
                                continue;
                            case 5:
                                state = 6;
                                continue;
                            case 6:
                                state = 21;
                                catchState = 20;
                                state = 8;
                                continue;
                            case 8:
                                state = 9;
                                catchState = 20;
                                // Logs the phone number that the sign-in request will send.
                                Common.LogImpl("71179653", _phone, 0);
                                server._loader(mostCurrent.activityBA);
                                _http1 = new httpjob();
                                _http1._initialize(processBA, "", actdashboard.getObject());
                                // The password is sent as a form value next to the phone number
                                // taken from _phone, so a failed details request at create time
                                // leaves the phone empty here.
                                _http1._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "Signin", "PhoneNumber", _phone, "Password",
                                        mostCurrent._edtpayoutpassword.getText()});
                                Common.WaitFor("jobdone", processBA, this, _http1);
                                state = 23;
                                return;
                            case 9:
                                state = 18;
                                if (_http1._success) {
                                    state = 11;
                                } else {
                                    Common.ProgressDialogHide();
                                    B4XViewWrapper.XUI.MsgboxAsync(processBA, BA.ObjectToCharSequence(
                                            "Sorry!! Request could not be completed. Please check and Try Again.."),
                                            BA.ObjectToCharSequence(""));
                                }
                                continue;
                            case 11:
                                state = 12;
                                Common.LogImpl("71179661", _http1._getstring(), 0);
                                Common.ProgressDialogHide();
                                continue;
                            case 12:
                                state = 17;
                                // The server signals a wrong password with the literal body null;
                                // any other body counts as success.
                                if (_http1._getstring().equals("null")) {
                                    state = 14;
                                    continue;
                                }
                                state = 16;
                                continue;
                            case 14:
                                state = 17;
                                B4XViewWrapper.XUI.MsgboxAsync(processBA,
                                        BA.ObjectToCharSequence("Incorrect Password Please try again.."),
                                        BA.ObjectToCharSequence(""));
                                continue;
                            case 16:
                                state = 17;
                                // Starts the payout request screen and finishes the dashboard
                                // before the job is released in state 18.
                                Common.StartActivity(processBA, actpayoutrequest.getObject());
                                mostCurrent._activity.Finish();
                                continue;
                            case 17:
                                state = 18;
                                continue;
                            case 18:
                                state = 21;
                                _http1._release();
                                continue;
                            // A thrown exception hides the progress, logs the error and ends the
                            // sub without releasing the job.
                            case 20:
                                state = 21;
                                catchState = 0;
                                Common.ProgressDialogHide();
                                Common.LogImpl("71179672",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 21:
                                state = 22;
                                catchState = 0;
                                continue;
                            case 22:
                                state = -1;
                                continue;
                            case 23:
                                state = 9;
                                _http1 = (httpjob) result[0];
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

    public static void _btnsendmessage_click() throws Exception {
        new ResumableSub_btnSendMessage_Click(null).resume(processBA, null);
    }

    /**
     * Checks the message first and the subject second and stops at the first empty one. Otherwise
     * it builds the mail body, waits for _sendemailviaapi to complete and reports the result.
     */
    public static class ResumableSub_btnSendMessage_Click extends BA.ResumableSub {
        String _message = "";
        actdashboard parent;

        public ResumableSub_btnSendMessage_Click(actdashboard parent) {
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
                                state = 1;
                                continue;
                            case 1:
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                continue;
                            case 4:
                                state = 11;
                                if (mostCurrent._edtsendmessage.getText().equals("")) {
                                    state = 6;
                                } else if (mostCurrent._edtmessagesubject.getText().equals("")) {
                                    state = 8;
                                } else {
                                    state = 10;
                                }
                                continue;
                            case 6:
                                state = 11;
                                Common.MsgboxAsync(BA.ObjectToCharSequence("Please Enter Message"),
                                        BA.ObjectToCharSequence(""), processBA);
                                continue;
                            case 8:
                                state = 11;
                                Common.MsgboxAsync(BA.ObjectToCharSequence("Please Enter Subject"),
                                        BA.ObjectToCharSequence(""), processBA);
                                continue;
                            case 10:
                                state = 11;
                                server._loader(mostCurrent.activityBA);
                                // Each inserted value is HTML-encoded because the text is sent as
                                // HTML content; for example a name A&B is sent as A&amp;B.
                                _message = "App Name : Sampleapp App......Client ID :"
                                        + TextUtils.htmlEncode(Common.SmartStringFormatter("", server._client_id)) + "..... Name : "
                                        + TextUtils.htmlEncode(Common.SmartStringFormatter("", _fullname)) + "-"
                                        + TextUtils.htmlEncode(Common.SmartStringFormatter("", _phonenumber)) + "...Message : "
                                        + TextUtils.htmlEncode(Common.SmartStringFormatter("", mostCurrent._edtsendmessage.getText()));
                                // Waits until the mail request is answered; complete gives its success.
                                Common.WaitFor("complete", processBA, this,
                                        _sendemailviaapi(mostCurrent._edtmessagesubject.getText(), _message));
                                state = 15;
                                return;
                            case 15:
                                state = 11;
                                // result[0] carries the Boolean returned by _sendemailviaapi; on
                                // true the fields are cleared and a toast is shown, on false an
                                // error message is shown.
                                if ((Boolean) result[0]) {
                                    mostCurrent._edtmessagesubject.setText(BA.ObjectToCharSequence(""));
                                    mostCurrent._edtsendmessage.setText(BA.ObjectToCharSequence(""));
                                    Common.ToastMessageShow(BA.ObjectToCharSequence("Message Sent Successfully."), true);
                                } else {
                                    Common.MsgboxAsync(BA.ObjectToCharSequence(
                                            "Sorry!! Message could not be sent. Please check and Try Again.."),
                                            BA.ObjectToCharSequence(""), processBA);
                                }
                                // The progress dialog is hidden on both outcomes, because the mail
                                // sub hides it only on success.
                                Common.ProgressDialogHide();
                                continue;
                            case 11:
                                state = 14;
                                continue;
                            case 13:
                                state = 14;
                                catchState = 0;
                                Common.LogImpl("71835027",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 14:
                                state = -1;
                                catchState = 0;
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

    public static void _btntopup_click() throws Exception {
        new ResumableSub_btnTopUp_Click(null).resume(processBA, null);
    }

    /**
     * Opens the details dialog at 80 percent height, loads the top-up layout, then lists the
     * client's top-up amounts; a body of null shows the image view instead of rows.
     */
    public static class ResumableSub_btnTopUp_Click extends BA.ResumableSub {
        BA.IterableList group20;
        int groupLen20;
        int index20;
        Object _sf = null;
        PanelWrapper _pnl = null;
        httpjob _job = null;
        JSONParser _parser1 = null;
        List _root = null;
        Map _colroot = null;
        actdashboard parent;

        public ResumableSub_btnTopUp_Click(actdashboard parent) {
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
                                state = 1;
                                // The dialog steps run before any catch state is armed, so an
                                // exception there leaves resume.
                                _sf = mostCurrent._detailsdialog.ShowAsync("", "", "", "", mostCurrent.activityBA,
                                        (Bitmap) Common.Null, true);
                                mostCurrent._detailsdialog.SetSize(Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                        Common.PerYToCurrent(80.0F, mostCurrent.activityBA));
                                Common.WaitFor("dialog_ready", processBA, this, _sf);
                                state = 21;
                                return;
                            case 21:
                                state = 1;
                                _pnl = (PanelWrapper) result[0];
                                // The layout must be loaded before state 3, which clears _cvtopup,
                                // the list this layout binds.
                                _pnl.LoadLayout("lySelectTopupAmount", mostCurrent.activityBA);
                                continue;
                            case 1:
                                state = 20;
                                catchState = 19;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 19;
                                server._loader(mostCurrent.activityBA);
                                mostCurrent._cvtopup._clear();
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actdashboard.getObject());
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "GetTopupAmount", "clientid", server._client_id});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 22;
                                return;
                            case 22:
                                state = 4;
                                _job = (httpjob) result[0];
                                continue;
                            case 4:
                                state = 17;
                                if (_job._success) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.ProgressDialogHide();
                                continue;
                            case 7:
                                state = 16;
                                // A literal null body means that no top-ups exist, and the image
                                // view is shown in place of rows.
                                if (_job._getstring().equals("null")) {
                                    state = 9;
                                } else {
                                    state = 11;
                                }
                                continue;
                            case 9:
                                state = 16;
                                mostCurrent._imageview1.setVisible(true);
                                continue;
                            case 11:
                                state = 12;
                                _parser1 = new JSONParser();
                                _parser1.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser1.NextArray();
                                continue;
                            case 12:
                                state = 15;
                                _colroot = new Map();
                                group20 = _root;
                                index20 = 0;
                                groupLen20 = group20.getSize();
                                state = 23;
                                continue;
                            case 23:
                                state = 15;
                                if (index20 < groupLen20) {
                                    state = 14;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group20.Get(index20));
                                }
                                continue;
                            case 24:
                                state = 23;
                                index20++;
                                continue;
                            case 14:
                                state = 24;
                                // The amount is rounded to two decimals and passed as text, then
                                // parsed and rounded again in _createlisttopup; the item value is
                                // the transaction_id that _cvtopup_itemclick passes on.
                                mostCurrent._cvtopup._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _createlisttopup(BA.ObjectToString(_colroot.Get("duration_date2")),
                                        BA.NumberToString(Common.Round2(BA.ObjectToNumber(_colroot.Get("amount")), 2)),
                                        BA.ObjectToString(_colroot.Get("purpose")),
                                        mostCurrent._cvtopup._asview().getWidth(),
                                        Common.DipToCurrent(57)).getObject()), _colroot.Get("transaction_id"));
                                continue;
                            case 15:
                                state = 16;
                                continue;
                            case 16:
                                state = 17;
                                continue;
                            case 17:
                                state = 20;
                                // The job is released on both the success and the failure path.
                                _job._release();
                                continue;
                            case 19:
                                state = 20;
                                catchState = 0;
                                // A thrown exception is logged and the sub ends without releasing
                                // the job.
                                Common.LogImpl("7851996",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 20:
                                state = -1;
                                catchState = 0;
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

    public static void _btnwithdrawl_click() throws Exception {
        new ResumableSub_btnWithdrawl_Click(null).resume(processBA, null);
    }

    /**
     * Opens the details dialog at 50 percent height and loads the payout password layout into it
     * once dialog_ready delivers the content panel.
     */
    public static class ResumableSub_btnWithdrawl_Click extends BA.ResumableSub {
        Object _sf = null;
        PanelWrapper _pnl = null;
        actdashboard parent;

        public ResumableSub_btnWithdrawl_Click(actdashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        _sf = mostCurrent._detailsdialog.ShowAsync("", "", "", "", mostCurrent.activityBA,
                                (Bitmap) Common.Null, true);
                        mostCurrent._detailsdialog.SetSize(Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                Common.PerYToCurrent(50.0F, mostCurrent.activityBA));
                        Common.WaitFor("dialog_ready", processBA, this, _sf);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _pnl = (PanelWrapper) result[0];
                        _pnl.LoadLayout("lyPayoutPassword", mostCurrent.activityBA);
                        // The password field is made transparent after loading, the same treatment
                        // given to the message fields of the support dialog.
                        mostCurrent._edtpayoutpassword.setColor(Colors.Transparent);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static void _lblogout_click() throws Exception {
        new ResumableSub_lbLogout_Click(null).resume(processBA, null);
    }

    /**
     * Asks for confirmation; only the positive button deletes every USER and settings row and
     * opens the login screen, and any other answer ends the sub unchanged.
     */
    public static class ResumableSub_lbLogout_Click extends BA.ResumableSub {
        int _result = 0;
        String _query = "";
        String _query1 = "";
        actdashboard parent;

        public ResumableSub_lbLogout_Click(actdashboard parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Are you sure you want to Logout?"),
                                BA.ObjectToCharSequence(""), "Yes", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                (Bitmap) Common.Null), processBA, false);
                        // WaitFor with a null sender resumes on the next msgbox_result event,
                        // whose integer result arrives in state 5.
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        state = 5;
                        return;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    case 1:
                        state = 4;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        // Deleting the USER row means the next dashboard start finds no row and
                        // keeps the previous client id value.
                        _query = "DELETE FROM USER";
                        starter._sql.ExecNonQuery(_query);
                        _query1 = "DELETE FROM settings";
                        starter._sql.ExecNonQuery(_query1);
                        // Login starts before this activity finishes, so the app does not close
                        // between the two screens.
                        Common.StartActivity(processBA, actlogin.getObject());
                        mostCurrent._activity.Finish();
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Nothing runs on pause; the instance bookkeeping is done in onPause.
     */
    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Nothing runs on resume, so reopening the screen does not refresh the dashboard data.
     */
    public static String _activity_resume() throws Exception {
        return "";
    }

    /**
     * Closes the shared details dialog with the positive response, whichever layout it currently
     * shows.
     */
    public static String _lbclose_click() throws Exception {
        mostCurrent._detailsdialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
        return "";
    }

    /**
     * Empty; the WaitFor calls above name this event and get the panel as result[0].
     */
    public static void _dialog_ready(PanelWrapper _pnl) throws Exception {
    }

    /**
     * Empty; each jobdone wait gets the finished job through result[0] instead.
     */
    public static void _jobdone(httpjob _job) throws Exception {
    }

    /**
     * Empty; the logout sub gets the pressed button through result[0].
     */
    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Builds a send-to mail intent with a fixed subject and body, wraps it in a chooser titled
     * Send feedback, and starts it; a failure is stored and logged without showing anything to the
     * user.
     */
    public static String _lbemail_click() throws Exception {
        try {
            IntentWrapper _i = new IntentWrapper();
            _i.Initialize("android.intent.action.SENDTO", "mailto:app@sampleapp.example");
            _i.PutExtra("android.intent.extra.SUBJECT", "Feedback: User Chat");
            _i.PutExtra("android.intent.extra.TEXT", "My Customer ID is .....");
            _i.WrapAsIntentChooser("Send feedback");
            Common.StartActivity(processBA, _i.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("71376265", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /**
     * The social label clicks open a fixed profile address through a browser view intent; nothing
     * is read from the user or the server.
     */
    public static String _lbfacebook_click() throws Exception {
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("http://fb.com/sampleapp"));
        return "";
    }

    public static String _lbinstagram_click() throws Exception {
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("http://Instagram.com/sample_app"));
        return "";
    }

    public static String _lblinkedin_click() throws Exception {
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("http://www.linkedin.com/company/sampleapp/"));
        return "";
    }

    public static String _lbtelegram_click() throws Exception {
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("http://t.me/sampleapp"));
        return "";
    }

    public static String _lbtwitter_click() throws Exception {
        Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("http://twitter.com/sampleapp"));
        return "";
    }

    public static void _pnnotification_click() throws Exception {
        new ResumableSub_pnNotification_Click(null).resume(processBA, null);
    }

    /**
     * Opens the details dialog at 85 percent height, loads the notification layout, then fills the
     * notification list from the server with one row per notification.
     */
    public static class ResumableSub_pnNotification_Click extends BA.ResumableSub {
        BA.IterableList group17;
        int groupLen17;
        int index17;
        Object _sf = null;
        PanelWrapper _pnl = null;
        httpjob _job = null;
        JSONParser _parser1 = null;
        List _root = null;
        Map _colroot = null;
        actdashboard parent;

        public ResumableSub_pnNotification_Click(actdashboard parent) {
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
                                state = 1;
                                _sf = mostCurrent._detailsdialog.ShowAsync("", "", "", "", mostCurrent.activityBA,
                                        (Bitmap) Common.Null, true);
                                mostCurrent._detailsdialog.SetSize(Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                                        Common.PerYToCurrent(85.0F, mostCurrent.activityBA));
                                Common.WaitFor("dialog_ready", processBA, this, _sf);
                                state = 15;
                                return;
                            case 15:
                                state = 1;
                                _pnl = (PanelWrapper) result[0];
                                _pnl.LoadLayout("lyNotification", mostCurrent.activityBA);
                                // The loader call follows the layout load, after dialog_ready, and
                                // state 6 hides the progress only on success.
                                server._loader(mostCurrent.activityBA);
                                continue;
                            case 1:
                                state = 14;
                                catchState = 13;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 13;
                                // Clearing before the request keeps rows from the last opening
                                // from staying in the list.
                                mostCurrent._cvnotification._clear();
                                _job = new httpjob();
                                _job._initialize(processBA, "Job2", actdashboard.getObject());
                                _job._download2(Common.SmartStringFormatter("", server._host) + "/index.php",
                                        new String[]{"action", "ViewAllNotifications", "clientid", server._client_id});
                                Common.WaitFor("jobdone", processBA, this, _job);
                                state = 16;
                                return;
                            case 16:
                                state = 4;
                                _job = (httpjob) result[0];
                                continue;
                            case 4:
                                state = 11;
                                if (_job._success) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 7;
                                Common.ProgressDialogHide();
                                _parser1 = new JSONParser();
                                _parser1.Initialize(_job._getstring());
                                _root = new List();
                                _root = _parser1.NextArray();
                                continue;
                            case 7:
                                state = 10;
                                _colroot = new Map();
                                group17 = _root;
                                index17 = 0;
                                groupLen17 = group17.getSize();
                                state = 17;
                                continue;
                            case 17:
                                state = 10;
                                if (index17 < groupLen17) {
                                    state = 9;
                                    _colroot = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (Map.MyMap) group17.Get(index17));
                                }
                                continue;
                            case 18:
                                state = 17;
                                index17++;
                                continue;
                            case 9:
                                state = 18;
                                // Each notification row is 97 dip tall, taller than the 57 dip
                                // transaction rows, and its item value is the notification id.
                                mostCurrent._cvnotification._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                                        _createlistnotification(BA.ObjectToString(_colroot.Get("title")),
                                        BA.ObjectToString(_colroot.Get("message")),
                                        BA.ObjectToString(_colroot.Get("date")),
                                        mostCurrent._cvnotification._asview().getWidth(),
                                        Common.DipToCurrent(97)).getObject()), _colroot.Get("id"));
                                continue;
                            case 10:
                                state = 11;
                                continue;
                            case 11:
                                state = 14;
                                // The job is released whether the request succeeded or not.
                                _job._release();
                                continue;
                            case 13:
                                state = 14;
                                catchState = 0;
                                Common.LogImpl("71966103",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 14:
                                state = -1;
                                catchState = 0;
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
     * Creates a panel of the given size and loads clvNotification into it. That load rebinds the
     * shared notification label fields to the new row's views, so the setText calls fill this row
     * only, and each row has to be filled before the next one is built.
     */
    public static PanelWrapper _createlistnotification(String _title, String _message, String _date, int _width, int _height) throws Exception {
        B4XViewWrapper _pnl = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        // Sizes the panel before the layout loads, so views anchored in that layout are placed
        // against the final row size.
        _pnl.SetLayoutAnimated(0, 0, 0, _width, _height);
        _pnl.LoadLayout("clvNotification", mostCurrent.activityBA);
        mostCurrent._lbnotificationtitle.setText(BA.ObjectToCharSequence(_title));
        mostCurrent._lbnotificationmessage.setText(BA.ObjectToCharSequence(_message));
        mostCurrent._lbnotificationdate.setText(BA.ObjectToCharSequence(_date));
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _pnl.getObject());
    }

    /**
     * Empty; this module keeps its shared strings as static fields and resets them in _globals.
     */
    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Runs on every globals event, from afterFirstLayout, and replaces each wrapper with a new,
     * unbound one. It also resets the shared strings, so values such as _walletamount and _phone
     * are empty until the create requests fill them again.
     */
    public static String _globals() throws Exception {
        mostCurrent._xui = new B4XViewWrapper.XUI();
        mostCurrent._asflowtabmenu1 = new asflowtabmenu();
        mostCurrent._provider = new fileprovider();
        mostCurrent._pnhome = new B4XViewWrapper();
        mostCurrent._pntransactions = new B4XViewWrapper();
        mostCurrent._pnabout = new B4XViewWrapper();
        mostCurrent._pnpayment = new B4XViewWrapper();
        mostCurrent._drawer = new b4xdrawer();
        mostCurrent._lessontabstrip = new TabStripViewPager();
        mostCurrent._scrollhome = new ScrollViewWrapper();
        mostCurrent._brokerscroll = new ScrollViewWrapper();
        mostCurrent._p = new Phone.PhoneIntents();
        mostCurrent._detailsdialog = new InputDialog.CustomLayoutDialog();
        mostCurrent._lbclientid = new B4XViewWrapper();
        _id = "";
        _dateleft = "";
        _daysleft = "";
        mostCurrent._transactiontabstrip = new TabStripViewPager();
        _phonenumber = "";
        _fullname = "";
        mostCurrent._edtphonenumber = new B4XViewWrapper();
        mostCurrent._edtamountload = new B4XViewWrapper();
        mostCurrent._pgduration = new b4xseekbar();
        mostCurrent._lbdaytopayout = new B4XViewWrapper();
        mostCurrent._rdairteltigo = new asradiobutton();
        mostCurrent._rdvodaphone = new asradiobutton();
        mostCurrent._rdmtn = new asradiobutton();
        _network = "";
        mostCurrent._lbwithdrawaldate = new B4XViewWrapper();
        mostCurrent._lbwalletbalance = new B4XViewWrapper();
        mostCurrent._lbtransactiondatewallet = new B4XViewWrapper();
        mostCurrent._lbwalletid = new B4XViewWrapper();
        mostCurrent._lbtransamount = new B4XViewWrapper();
        mostCurrent._lbtransdate = new B4XViewWrapper();
        mostCurrent._lbtranstype = new B4XViewWrapper();
        mostCurrent._cvtransaction = new customlistview();
        _payday = "";
        mostCurrent._btnwithdrawl = new B4XViewWrapper();
        mostCurrent._edtamountpayout = new B4XViewWrapper();
        mostCurrent._edtpayoutpassword = new B4XViewWrapper();
        _walletamount = "";
        _phone = "";
        mostCurrent._cvtopup = new customlistview();
        mostCurrent._lbtopupamount = new B4XViewWrapper();
        mostCurrent._lbtopupdate = new B4XViewWrapper();
        mostCurrent._clvtransactiondeposit = new customlistview();
        mostCurrent._clvtransactiontopup = new customlistview();
        mostCurrent._scrollviewabout = new ScrollViewWrapper();
        mostCurrent._lbperiodleft = new B4XViewWrapper();
        mostCurrent._imageview1 = new B4XViewWrapper();
        mostCurrent._lbtotalwallet = new LabelWrapper();
        mostCurrent._lbavailableamount = new LabelWrapper();
        mostCurrent._lbservicefee = new LabelWrapper();
        mostCurrent._lbgoal = new B4XViewWrapper();
        mostCurrent._lbfullname = new B4XViewWrapper();
        mostCurrent._lbphonenumber = new B4XViewWrapper();
        mostCurrent._edtmessagesubject = new B4XViewWrapper();
        mostCurrent._edtsendmessage = new B4XViewWrapper();
        mostCurrent._cvnotification = new customlistview();
        mostCurrent._lbnotificationdate = new B4XViewWrapper();
        mostCurrent._lbnotificationmessage = new B4XViewWrapper();
        mostCurrent._lbnotificationtitle = new B4XViewWrapper();
        mostCurrent._lbfullnamedash = new B4XViewWrapper();
        return "";
    }

    /**
     * Opens the full transaction list and finishes the dashboard.
     */
    public static String _lbviewalltransactions_click() throws Exception {
        Common.StartActivity(processBA, actviewtransaction.getObject());
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Same pattern as _createlistnotification: loading the row layout rebinds the shared
     * transaction labels to this row. The amount is shown with the GHC prefix exactly as the
     * server sent it, without rounding.
     */
    public static PanelWrapper _createlisttransaction(String _type, String _date, String _amount, int _width, int _height) throws Exception {
        B4XViewWrapper _pnl = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _pnl.SetLayoutAnimated(0, 0, 0, _width, _height);
        _pnl.LoadLayout("lyDashboadTransactionList", mostCurrent.activityBA);
        mostCurrent._lbtranstype.setText(BA.ObjectToCharSequence(_type));
        mostCurrent._lbtransdate.setText(BA.ObjectToCharSequence(_date));
        mostCurrent._lbtransamount.setText(BA.ObjectToCharSequence("GHC " + _amount));
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _pnl.getObject());
    }

    // Collects the tab label views from the tab strip's inner container
    public static List _getalltablabels(TabStripViewPager _tabstrip) throws Exception {
        // Reads the private tabStrip field of the wrapper and then its tabsContainer through
        // reflection, so it depends on those internal field names.
        JavaObject _tabstripjo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tabstrip);
        Reflection _r = new Reflection();
        _r.Target = _tabstripjo.GetField("tabStrip");
        PanelWrapper _p = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _r.GetField("tabsContainer"));
        List _labels = new List();
        _labels.Initialize();
        int size = _p.getSize();
        // Children are checked in container order, and only TextView children are collected; any
        // other view is skipped.
        for (int _i = 0; _i < size; _i++) {
            ConcreteViewWrapper _v = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _p.Get(_i));
            if (_v.getObjectOrNull() instanceof TextView) {
                _labels.Add(_v.getObject());
            }
        }
        return _labels;
    }

    /**
     * Sends the clicked row's transaction_id to the getid sub of the top-up activity, which
     * CallSubDelayed2 starts if needed, then finishes the dashboard.
     */
    public static String _cvtopup_itemclick(int _index, Object _value) throws Exception {
        Common.CallSubDelayed2(processBA, acttopup.getObject(), "getid", _value);
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Loads the top-up row layout, which rebinds the shared top-up labels, then fills them. The
     * amount text is parsed and rounded to two decimals, so text that is not a number throws here.
     */
    public static PanelWrapper _createlisttopup(String _date, String _amount, String _goal, int _width, int _height) throws Exception {
        B4XViewWrapper _pnl = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        _pnl.SetLayoutAnimated(0, 0, 0, _width, _height);
        _pnl.LoadLayout("clvTopUpDashboard", mostCurrent.activityBA);
        mostCurrent._lbtopupdate.setText(BA.ObjectToCharSequence(_date));
        mostCurrent._lbtopupamount.setText(BA.ObjectToCharSequence("GHC "
                + BA.NumberToString(Common.Round2(Double.parseDouble(_amount), 2))));
        mostCurrent._lbgoal.setText(BA.ObjectToCharSequence(_goal));
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _pnl.getObject());
    }

    /**
     * Runs the mail sub until its first wait and returns it, so the caller can WaitFor its
     * complete event and receive the Boolean result.
     */
    public static BA.ResumableSub _sendemailviaapi(String _subject, String _message) throws Exception {
        ResumableSub_sendEmailViaAPI rsub = new ResumableSub_sendEmailViaAPI(null, _subject, _message);
        rsub.resume(processBA, null);
        return rsub;
    }

    /**
     * Builds a JSON mail payload with subject, sender, HTML content and a one-entry recipient
     * list, posts it with an api-key header, and completes with true on success and false on
     * failure or exception.
     */
    public static class ResumableSub_sendEmailViaAPI extends BA.ResumableSub {
        Map _m = null;
        List _l = null;
        String _payload = "";
        JSONParser.JSONGenerator _j = null;
        httpjob _ok = null;
        actdashboard parent;
        String _subject;
        String _message;

        public ResumableSub_sendEmailViaAPI(actdashboard parent, String _subject, String _message) {
            this.parent = parent;
            this._subject = _subject;
            this._message = _message;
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
                                state = 1;
                                continue;
                            case 1:
                                state = 12;
                                catchState = 11;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 11;
                                _m = new Map();
                                _m.Initialize();
                                _l = new List();
                                // The recipient list holds exactly one map with a name and an
                                // address, the shape that the to field of the payload expects.
                                _l = Common.ArrayToList(new Object[]{Common.createMap(new Object[]{"name",
                                        "sampleapp", "email", "support@sampleapp.example"}).getObject()});
                                _m.Put("subject", _subject);
                                _m.Put("sender", Common.createMap(new Object[]{"name", "sampleapp", "email",
                                        "info@sampleapp.example"}).getObject());
                                _m.Put("htmlContent", _message);
                                _m.Put("to", _l.getObject());
                                _payload = "";
                                _j = new JSONParser.JSONGenerator();
                                _j.Initialize(_m);
                                // Serialized with four-space indentation; the server reads it as
                                // JSON because of the content type set below.
                                _payload = _j.ToPrettyString(4);
                                _ok = new httpjob();
                                _ok._initialize(processBA, "", actdashboard.getObject());
                                _ok._poststring("https://api.sendinblue.com/v3/smtp/email", _payload);
                                // Headers are set on the request after _poststring has created it
                                // and before WaitFor, which the job needs in order to send them
                                // with this post.
                                _ok._getrequest().SetHeader("accept", "application/json");
                                _ok._getrequest().SetHeader("api-key", server._apikv3key);
                                _ok._getrequest().SetContentType("application/json");
                                Common.WaitFor("jobdone", processBA, this, _ok);
                                state = 13;
                                return;
                            case 13:
                                state = 4;
                                _ok = (httpjob) result[0];
                                continue;
                            case 4:
                                state = 9;
                                // The caller's complete event gets whether the mail was sent.
                                if (_ok._success) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                Common.ProgressDialogHide();
                                Common.ReturnFromResumableSub(this, true);
                                continue;
                            case 8:
                                state = 9;
                                // On failure the progress is left for the caller to hide, which
                                // _btnsendmessage_click does in both cases.
                                Common.ReturnFromResumableSub(this, false);
                                continue;
                            case 9:
                                state = 12;
                                _ok._release();
                                continue;
                            case 11:
                                state = 12;
                                catchState = 0;
                                // The exception path also completes the caller's wait with false
                                // before logging, so the waiting click handler does not stay
                                // parked.
                                Common.ReturnFromResumableSub(this, false);
                                Common.LogImpl("71900578",
                                        BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
                                continue;
                            case 12:
                                state = -1;
                                catchState = 0;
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
     * Posted from onResume; it acts only if its instance is still current when it runs, then
     * unpauses the process and raises activity_resume.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            actdashboard current = mostCurrent;
            if (current != null && current == activity.get()) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (actdashboard) Resume **");
                // The second check covers a change of mostCurrent caused by the unpause or the log
                // call before the event is raised.
                if (current != mostCurrent) {
                    return;
                }
                processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Runs the keypress handler at once or later from the handler queue. The key is consumed
     * unless the handler returns false; a false result for the back key finishes the activity
     * instead.
     */
    private class HandleKeyDelayed implements Runnable {
        int keyCode;

        @Override
        public void run() {
            runDirectly(keyCode);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) processBA.raiseEvent2(actdashboard.this._activity, false,
                    "activity_keypress", false, keyCode);
            // A null result counts as handled; only an explicit false lets the key through or, for
            // back, finishes this instance.
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    actdashboard.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    /**
     * Raises the item's click event with the item title as sender and consumes the click on every
     * call.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    // Polls until the root layout has been measured, then runs the first-layout setup
    static class WaitForLayout implements Runnable {
        /**
         * Gives up when setup already ran or no instance is current, and posts itself again every
         * 5 ms while the root width is still 0.
         */
        @Override
        public void run() {
            if (afterFirstLayout) {
                return;
            }
            if (mostCurrent == null) {
                return;
            }
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixes the root layout parameters to the measured pixel size, so views added by the
            // layouts are placed against a stable size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            // The flag is set before the setup call, so a WaitForLayout that is already queued
            // returns at once instead of running the setup twice.
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
