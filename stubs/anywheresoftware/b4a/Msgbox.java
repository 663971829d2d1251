// Stand-in for Basic4Android's Msgbox: what an activity's pause does to the dialogs it shows.
package anywheresoftware.b4a;

import anywheresoftware.b4a.keywords.Common;

public class Msgbox {
    public static boolean isDismissing;

    /** Called when an activity pauses: its progress dialog goes, so no window outlives it. */
    public static void dismiss(boolean value) {
        isDismissing = value;
        Common.ProgressDialogHide();
    }
}
