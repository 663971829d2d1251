// Stand-in for agraham's Dialogs library; only CustomLayoutDialog (a dialog holding a panel to load a layout into) is used.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

public class InputDialog {
    public static class CustomLayoutDialog {
        private AlertDialog dialog;
        private BALayout panel;

        /**
         * Shows a dialog holding an empty panel and returns the sender of the dialog_ready(panel) event
         * that follows (posted, so the caller's WaitFor is registered first). The app passes no
         * button texts, so no buttons are added.
         */
        public Object ShowAsync(String title, String positive, String cancel, String negative, BA ba, Bitmap icon,
                                boolean cancelable) {
            panel = new BALayout(ba.getContext());
            AlertDialog.Builder b = new AlertDialog.Builder(ba.getContext()).setView(panel).setCancelable(cancelable);
            if (!title.isEmpty())
                b.setTitle(title);
            if (icon != null)
                b.setIcon(new BitmapDrawable(ba.getContext().getResources(), icon));
            dialog = b.create();
            dialog.show();
            Object sender = dialog;
            PanelWrapper pw = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), panel);
            BA.handler.post(() -> ba.raiseEvent(sender, "dialog_ready", pw));
            return sender;
        }

        /** Sizes the dialog window and its panel (px). */
        public void SetSize(int width, int height) {
            dialog.getWindow().setLayout(width, height);
            ViewGroup.LayoutParams lp = panel.getLayoutParams();
            lp.width = width;
            lp.height = height;
            panel.setLayoutParams(lp);
        }

        /**
         * result is ignored and no dialog_result event is raised, whereas the library's
         * CloseDialog hands result to the waiting Dialog_Result.
         */
        public void CloseDialog(BA ba, int result) {
            dialog.dismiss();
        }
    }
}
