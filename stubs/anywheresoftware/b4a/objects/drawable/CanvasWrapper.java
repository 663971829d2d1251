// Stand-in for Basic4Android's CanvasWrapper; only its BitmapWrapper (a wrapper around a Bitmap) is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
    }
}
