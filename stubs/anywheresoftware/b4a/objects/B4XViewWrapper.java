// Stand-in for Basic4Android's B4XViewWrapper (XUI's cross-platform view) and its XUI helper class.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class B4XViewWrapper extends ViewWrapper<View> {
    public String getText() {
        return ((TextView) getObject()).getText().toString();
    }

    public void setText(CharSequence text) {
        ((TextView) getObject()).setText(text);
    }

    public void setTextColor(int color) {
        ((TextView) getObject()).setTextColor(color);
    }

    /** Moves and sizes the view at once (no animation). */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        setLeft(left);
        setTop(top);
        setWidth(width);
        setHeight(height);
    }

    public void LoadLayout(String layoutFile, BA ba) {
        LayoutBuilder.loadLayout(layoutFile, ba, (ViewGroup) getObject());
    }

    public static class XUI {
        public static final int DialogResponse_Positive = -1;

        public static void MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            Common.showMsgbox(ba, message, title, "OK", "", "", true);
        }

        /** Returns the sender of the msgbox_result event (POSITIVE -1, CANCEL -3, NEGATIVE -2). */
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive,
                                          String cancel, String negative, CanvasWrapper.BitmapWrapper icon) {
            // icon is ignored, so the dialog has no icon, while XUI's Msgbox2Async shows an
            // initialized icon.
            return Common.showMsgbox(ba, message, title, positive, cancel, negative, true);
        }

        /**
         * eventName is ignored, so the panel raises no events, unlike XUI's CreatePanel, which
         * raises them under that prefix.
         */
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new BALayout(ba.getContext()));
        }
    }
}
