// Stand-in for Basic4Android's Common: the keywords (waits, dialogs, conversions, files) the modules call.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static Object Null;
    /** Display density; set from the application's display metrics by ServiceHelper and StarterHelper. */
    public static float Density = 1;
    public static Regex Regex;
    public static KeyCodes KeyCodes;
    private static final Random random = new Random();
    private static ProgressDialog progressDialog;

    /**
     * format is ignored here, so a smart-string part such as $1.2{x}$ comes out as the plain
     * string of its value; in B4A a non-empty format such as 1.2 rounds and groups a number.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.addWaiter(event, rs, senderFilter);
    }

    /** Return inside a resumable sub: raises complete(value) for the sub that waits for it. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.handler.post(() -> {
            if (rs.waitForBA != null)
                rs.waitForBA.raiseEvent(rs, "complete", value);
        });
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (Exception e) {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            }
        }, milliseconds);
    }

    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.getContext());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null)
            progressDialog.dismiss();
        progressDialog = null;
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    public static Object LastException(BA ba) {
        return ba.getLastException();
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new ArrayList<>(Arrays.asList(array)));
        return l;
    }

    /** A Map of the pairs key1, value1, key2, value2, ... */
    public static Map createMap(Object[] keysValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysValues.length; i += 2)
            m.Put(keysValues[i], keysValues[i + 1]);
        return m;
    }

    public static void CallSubDelayed(BA ba, Object component, String sub) {
        BA.callSubDelayed(ba, (Class<?>) component, sub, null);
    }

    public static void CallSubDelayed2(BA ba, Object component, String sub, Object arg) {
        BA.callSubDelayed(ba, (Class<?>) component, sub, new Object[]{arg});
    }

    /** Starts a module's activity (its Class) or an Intent. */
    public static void StartActivity(BA ba, Object activity) {
        Intent in = activity instanceof Class ? new Intent(BA.applicationContext, (Class<?>) activity)
                : (Intent) activity;
        if (ba.getActivity() != null) {
            ba.getActivity().startActivity(in);
        } else {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BA.applicationContext.startActivity(in);
        }
    }

    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Round2(double number, int decimalPlaces) {
        return BigDecimal.valueOf(number).setScale(decimalPlaces, RoundingMode.HALF_UP).doubleValue();
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * layoutOf(ba).getWidth());
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * layoutOf(ba).getHeight());
    }

    /** The activity's layout: the BA's own, or that of the module's current activity BA. */
    private static BALayout layoutOf(BA ba) {
        if (ba.vg != null)
            return ba.vg;
        return ba.getProcessBA().sharedProcessBA.activityBA.get().vg;
    }

    public static int DipToCurrent(int length) {
        return (int) (length * Density);
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        showMsgbox(ba, message, title, "OK", "", "", true);
    }

    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
                                    String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        // icon is ignored here, so the dialog never shows it, while B4A's Msgbox2Async shows an
        // initialized icon beside the title.
        showMsgbox(ba, message, title, positive, cancel, negative, cancelable);
    }

    /**
     * Shows an AlertDialog with a button for each non-empty text. A button (or cancelling) raises
     * msgbox_result(DialogInterface.BUTTON_POSITIVE -1 / BUTTON_NEUTRAL -3 / BUTTON_NEGATIVE -2) in
     * ba's process BA, with the dialog as sender; returns that sender.
     */
    public static Object showMsgbox(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                                    String negative, boolean cancelable) {
        BA target = ba.getProcessBA();
        AlertDialog[] dialog = new AlertDialog[1];
        DialogInterface.OnClickListener click = (d, which) -> target.raiseEvent(dialog[0], "msgbox_result", which);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.getContext())
                .setMessage(message)
                .setTitle(title)
                .setCancelable(cancelable)
                .setOnCancelListener(d -> target.raiseEvent(dialog[0], "msgbox_result",
                        DialogInterface.BUTTON_NEUTRAL));
        if (!positive.isEmpty())
            b.setPositiveButton(positive, click);
        if (!cancel.isEmpty())
            b.setNeutralButton(cancel, click);
        if (!negative.isEmpty())
            b.setNegativeButton(negative, click);
        dialog[0] = b.create();
        dialog[0].show();
        return dialog[0];
    }

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** A random integer with min <= n < max. */
    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static class File {
        /** Stands for the APK's assets folder. */
        private static final String ASSETS = "AssetsDir";

        /**
         * Assets are not looked up here: for dir DirAssets this tests a path on disk, which gives
         * false, whereas B4A's File.Exists looks the name up in the APK's assets.
         */
        public static boolean Exists(String dir, String fileName) {
            return new java.io.File(dir, fileName).exists();
        }

        public static String getDirInternal() {
            return BA.applicationContext.getFilesDir().toString();
        }

        public static String getDirAssets() {
            return ASSETS;
        }

        public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget)
                throws IOException {
            AssetManager assets = BA.applicationContext.getAssets();
            try (InputStream in = dirSource.equals(ASSETS) ? assets.open(fileSource)
                    : new FileInputStream(new java.io.File(dirSource, fileSource));
                 OutputStream out = new FileOutputStream(new java.io.File(dirTarget, fileTarget))) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; )
                    out.write(buf, 0, n);
            }
        }
    }
}
