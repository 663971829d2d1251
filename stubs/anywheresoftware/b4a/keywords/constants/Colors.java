// Stand-in for Basic4Android's Colors constants (ARGB ints, as android.graphics.Color).
package anywheresoftware.b4a.keywords.constants;

public class Colors {
    public static final int White = 0xFFFFFFFF;
    public static final int Yellow = 0xFFFFFF00;
    public static final int Transparent = 0;
}
