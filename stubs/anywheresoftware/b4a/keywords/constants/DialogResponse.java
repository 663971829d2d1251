// Stand-in for Basic4Android's DialogResponse constants (the DialogInterface.BUTTON_* values).
package anywheresoftware.b4a.keywords.constants;

public class DialogResponse {
    public static final int POSITIVE = -1;
    public static final int CANCEL = -3;
    public static final int NEGATIVE = -2;
}
