// Stand-in for the Basic4Android runtime's BA: one per module (process BA) and one per activity
// instance (activity BA, which hands its events to the process BA). It finds a module's subs by
// name, raises events into them, resumes the resumable subs that wait for an event and keeps the
// calls that CallSubDelayed holds back until the module is ready.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Context applicationContext;
    public static Locale cul = Locale.US;
    /** Calls held by CallSubDelayed for a module (by class name) that is not ready yet. */
    private static final HashMap<String, ArrayList<Object[]>> delayed = new HashMap<>();

    public Activity activity;
    public Service service;
    public SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public final Context context;
    public final BALayout vg;
    public final BA processBA;
    public final String className;
    private boolean paused = true;
    private Exception lastException;
    private final ArrayList<Object[]> waiters = new ArrayList<>();

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    /** A sub that can stop at a wait and go on from its state when the awaited event comes. */
    public static class ResumableSub {
        public int state;
        public int catchState;
        /** The process BA of the sub that waits for this one's complete event. */
        public BA waitForBA;

        public void resume(BA ba, Object[] result) throws Exception {
        }
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        if (applicationContext == null)
            applicationContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        if (context instanceof Activity)
            activity = (Activity) context;
        if (processBA == null)
            sharedProcessBA = new SharedProcessBA();
        else
            htSubs = processBA.htSubs;
        if (processBA == null && className.endsWith(".starter"))
            offerErrorsToStarter(className);
    }

    /** The process BA of a module class, or null when the module has not been created. */
    public static BA processBAOf(Class<?> module) {
        try {
            return (BA) module.getField("processBA").get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public BA getProcessBA() {
        return processBA == null ? this : processBA;
    }

    /** The activity this BA works on: its own, or that of the module's current activity BA. */
    public Activity getActivity() {
        if (activity != null)
            return activity;
        BA p = getProcessBA();
        BA a = p.sharedProcessBA.activityBA == null ? null : p.sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    /** A context that can show windows when the module has an activity, else the application's. */
    public Context getContext() {
        Activity a = getActivity();
        return a != null ? a : applicationContext;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    /**
     * Here this is always false, so code behind the check runs as in a release build. The B4A
     * runtime answers true under its debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number && !(o instanceof Long) && !(o instanceof Integer))
            return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o).trim());
    }

    /** A whole number as 5, otherwise its shortest text: 150.46. */
    public static String NumberToString(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 1e15)
            return Long.toString((long) value);
        return Double.toString(value);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(test))
                return i;
        return -1;
    }

    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<>();
        for (Method m : cls.getDeclaredMethods())
            if (m.getName().startsWith("_") && Modifier.isStatic(m.getModifiers())) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
    }

    /** Unpausing a module runs the CallSubDelayed calls that waited for it. */
    public void setActivityPaused(boolean value) {
        BA p = getProcessBA();
        p.paused = value;
        if (value)
            return;
        ArrayList<Object[]> calls = delayed.remove(p.className);
        if (calls != null)
            for (Object[] c : calls)
                handler.post(() -> p.raiseEvent2(null, true, (String) c[0], false, (Object[]) c[1]));
    }

    /** CallSubDelayed: calls the sub once the module runs, starting it when it does not. */
    public static void callSubDelayed(BA ba, Class<?> module, String sub, Object[] args) {
        BA target = processBAOf(module);
        Object[] call = {sub.toLowerCase(cul), args};
        boolean running = target != null && !target.paused
                && (!Activity.class.isAssignableFrom(module) || target.getActivity() != null);
        if (running) {
            handler.post(() -> target.raiseEvent2(null, true, (String) call[0], false, (Object[]) call[1]));
            return;
        }
        delayed.computeIfAbsent(module.getName(), k -> new ArrayList<>()).add(call);
        Intent in = new Intent(applicationContext, module);
        if (Activity.class.isAssignableFrom(module))
            ba.getContext().startActivity(ba.getActivity() == null ? in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : in);
        else
            applicationContext.startService(in);
    }

    public boolean runHook(String name, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(name);
        if (m == null)
            return false;
        return Boolean.TRUE.equals(invoke(m, args));
    }

    public boolean subExists(String sub) {
        return getProcessBA().htSubs.containsKey(sub.toLowerCase(cul));
    }

    /** Parks a resumable sub until the module's next event of that name (from that sender). */
    public void addWaiter(String event, ResumableSub rs, Object sender) {
        getProcessBA().waiters.add(new Object[]{event.toLowerCase(cul), rs, sender});
        if (sender instanceof ResumableSub)
            ((ResumableSub) sender).waitForBA = getProcessBA();
    }

    public void raiseEvent(Object sender, String event, Object... params) {
        raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwIfMissing,
                              Object... params) {
        BA p = getProcessBA();
        if (p != this)
            return p.raiseEvent2(sender, allowDuringPause, event, throwIfMissing, params);
        if (paused && !allowDuringPause) {
            LogInfo("event ignored while paused: " + event);
            return null;
        }
        event = event.toLowerCase(cul);
        for (int i = 0; i < waiters.size(); i++) {
            Object[] w = waiters.get(i);
            if (w[0].equals(event) && (w[2] == null || w[2] == sender)) {
                waiters.remove(i);
                try {
                    ((ResumableSub) w[1]).resume(this, params);
                } catch (Exception e) {
                    throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
                }
                return null;
            }
        }
        Method m = htSubs.get(event);
        if (m == null) {
            if (throwIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        return invoke(m, params);
    }

    private static Object invoke(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length && params != null && i < params.length; i++)
            args[i] = convert(params[i], types[i]);
        try {
            return m.invoke(null, args);
        } catch (InvocationTargetException e) {
            Throwable c = e.getCause();
            throw c instanceof RuntimeException ? (RuntimeException) c : new RuntimeException(c);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object convert(Object o, Class<?> type) {
        if (type == String.class && o != null && !(o instanceof String))
            return ObjectToString(o);
        if (type == int.class && !(o instanceof Integer))
            return (int) ObjectToNumber(o);
        if (type == double.class && !(o instanceof Double))
            return ObjectToNumber(o);
        return o;
    }

    public void raiseEventFromUI(Object sender, String event) {
        handler.post(() -> raiseEvent(sender, event));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
                                              boolean throwIfMissing, Object[] params) {
        handler.post(() -> raiseEvent2(sender, false, event, throwIfMissing, params));
    }

    /**
     * This has an empty body, so activity results are dropped. B4A passes them on to the callback
     * registered when the activity was started for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        getProcessBA().lastException = e;
    }

    public Exception getLastException() {
        return getProcessBA().lastException;
    }

    /** An uncaught exception goes first to starter's application_error; True lets the default go on. */
    private static void offerErrorsToStarter(String starterClass) {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            boolean goOn = true;
            try {
                Method m = Class.forName(starterClass).getMethod("_application_error",
                        anywheresoftware.b4a.objects.B4AException.class, String.class);
                goOn = (Boolean) m.invoke(null, new anywheresoftware.b4a.objects.B4AException(e),
                        Log.getStackTraceString(e));
            } catch (Exception ignored) {
            }
            if (goOn && previous != null)
                previous.uncaughtException(t, e);
        });
    }
}
