/*
 * Drives the app under Robolectric as Android would on a device. settle does the core work: it
 * idles the main looper, hands each started service or activity intent to a controller through
 * startRequested and launch, and waits while httpjob threads run, so launch, tap, type and answer
 * return only once the app is quiet. The lookup helpers then search open dialogs newest first,
 * then the current screen, for views by tag.
 */
package com.zenrezo.susubox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import servers.StandInServer;

/**
 * Plays Android's part for the app under Robolectric: starts the stand-in servers and points the app at
 * them, creates each activity and service that the app starts (Robolectric only records those), and lets
 * a test tap, type and read what the user sees.
 */
public final class App {
    /**
     * Static initializers run in textual order, so the servers are up and BASE is set before the
     * static block below publishes it.
     */
    public static final String BASE = startServers();
    /** Intents the app started that no activity of its own answers (browser, mail chooser). */
    public static final List<Intent> external = new ArrayList<>();
    /**
     * One controller per service class name: a service is created once and every later start
     * reuses it.
     */
    private static final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * Controller of the activity in front; null until the first launch.
     */
    private static ActivityController<?> current;

    static {
        System.setProperty("susubox.hosts", BASE);
    }

    private App() {
    }

    private static String startServers() {
        try {
            return StandInServer.start(0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** A phone where this client signed in before: the app's database holds its row in USER. */
    public static void signedIn(String clientId) throws Exception {
        // Overwrites any earlier copy with the packaged database, so each call starts from its
        // rows plus this client. Call it before launch, since main reads USER on create.
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "threadline.db");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("threadline.db");
             FileOutputStream out = new FileOutputStream(db)) {
            in.transferTo(out);
        }
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        sql.execSQL("INSERT INTO USER (NUMBER) VALUES (?)", new Object[]{clientId});
        sql.close();
    }

    /** The host starts the launcher activity, as tapping the app's icon does. */
    public static Activity launch() {
        launch(new Intent(RuntimeEnvironment.getApplication(), main.class));
        settle();
        return screen();
    }

    public static Activity screen() {
        return current == null ? null : (Activity) current.get();
    }

    /** Runs the main thread until the app is idle: no queued work, no request on the way, nothing to start. */
    public static void settle() {
        int quiet = 0;
        // Stops after three idle passes in a row or after 3000 passes; a busy pass sleeps 5 ms so
        // request threads can finish, bounding the sleep at about 15 s.
        for (int i = 0; i < 3000 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // startRequested handles one started intent per call, so a chain of screens is
            // followed one step per pass.
            boolean busy = startRequested() || requestsRunning();
            quiet = busy ? 0 : quiet + 1;
            if (busy)
                sleep(5);
        }
    }

    /** Lets time pass on the main thread (timers, countdowns), then settles. */
    public static void after(Duration d) {
        // Advances in 500 ms steps, rounding up: 1200 ms runs steps at 0, 500 and 1000, so 1500 ms
        // pass.
        for (long s = 0; s < d.toMillis(); s += 500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            settle();
        }
    }

    private static boolean startRequested() {
        var app = shadowOf(RuntimeEnvironment.getApplication());
        // Services are served before activities, one intent per call.
        Intent s = app.getNextStartedService();
        if (s != null) {
            String name = s.getComponent().getClassName();
            ServiceController<?> c = services.get(name);
            if (c == null) {
                c = Robolectric.buildService(classOf(name).asSubclass(android.app.Service.class), s).create();
                services.put(name, c);
            }
            // Each start delivers its own intent with flags 0 and start id 1.
            c.withIntent(s).startCommand(0, 1);
            return true;
        }
        Intent a = app.getNextStartedActivity();
        if (a == null)
            return false;
        // An intent without a component names no class of the app, so it is only recorded.
        if (a.getComponent() == null)
            external.add(a);
        else
            launch(a);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void launch(Intent intent) {
        ActivityController<?> previous = current;
        // Keeps Android's order: pause the old screen, create and resume the new one, then stop
        // the old one and destroy it if it called finish. Destroyed activities are left alone.
        if (previous != null && !((Activity) previous.get()).isDestroyed())
            previous.pause();
        current = Robolectric.buildActivity((Class<Activity>) classOf(intent.getComponent().getClassName()), intent)
                .setup();
        if (previous != null && !((Activity) previous.get()).isDestroyed()) {
            previous.stop();
            if (((Activity) previous.get()).isFinishing())
                previous.destroy();
        }
    }

    private static boolean requestsRunning() {
        // Request threads are recognised by the httpjob name prefix; any live one counts as busy.
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("httpjob") && t.isAlive())
                return true;
        return false;
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** The view with this tag in the newest window that has one (open dialogs first, then the screen). */
    public static View view(String tag) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Newest dialog first, so one opened over another wins; hidden dialogs are skipped.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog d = dialogs.get(i);
            if (d.isShowing()) {
                View v = d.getWindow().getDecorView().findViewWithTag(tag);
                if (v != null)
                    return v;
            }
        }
        // Falls back to the screen; a missing tag fails the test naming the screen's class.
        View v = screen().getWindow().getDecorView().findViewWithTag(tag);
        if (v == null)
            throw new AssertionError("no view tagged " + tag + " on " + screen().getClass().getSimpleName());
        return v;
    }

    public static void tap(String tag) {
        view(tag).performClick();
        settle();
    }

    public static void type(String tag, String text) {
        ((TextView) view(tag)).setText(text);
        settle();
    }

    public static String text(String tag) {
        return ((TextView) view(tag)).getText().toString();
    }

    /** The newest message box that is showing, or null. */
    public static AlertDialog msgbox() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()
                    && ((AlertDialog) dialogs.get(i)).getButton(AlertDialog.BUTTON_POSITIVE) != null
                    && ((AlertDialog) dialogs.get(i)).getButton(AlertDialog.BUTTON_POSITIVE).isShown())
                return (AlertDialog) dialogs.get(i);
        return null;
    }

    /** The newest message box's text. */
    public static String message() {
        AlertDialog d = msgbox();
        if (d == null)
            return null;
        // null when the box has no standard message view.
        TextView t = d.findViewById(android.R.id.message);
        return t == null ? null : t.getText().toString();
    }

    /** Whether the app's loader (a progress dialog) is showing. */
    public static boolean loading() {
        // Any showing ProgressDialog counts, not only the one _loader opens.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
    }

    /** While on, every request the app sends fails: the stand-ins answer 404. */
    public static void offline(boolean on) {
        // A system property, so it stays in effect for the rest of the JVM until called with
        // false.
        System.setProperty(httpjob.HOSTS_PROPERTY, on ? BASE + "/offline" : BASE);
    }

    /** Presses a button (AlertDialog.BUTTON_POSITIVE, ...) of the newest message box. */
    public static void answer(int which) {
        // Needs a message box showing, since msgbox returns null otherwise.
        msgbox().getButton(which).performClick();
        settle();
    }

    /** Every text the user can see on the screen and in the open dialogs, in order. */
    public static List<String> visibleTexts() {
        List<String> out = new ArrayList<>();
        // Screen texts come first, then each showing dialog in the order shown.
        collect(screen().getWindow().getDecorView(), out);
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing())
                collect(d.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown is false when the view or any ancestor is not visible, so a hidden panel drops
        // its whole subtree.
        if (!v.isShown())
            return;
        // Empty texts are skipped; the walk is depth-first, parent before children.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }
}
