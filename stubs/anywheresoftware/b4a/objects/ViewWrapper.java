// Stand-in for Basic4Android's ViewWrapper: the base of the view wrappers (position, size, visibility, colour).
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    /** The view's layout params; a view not yet attached gets AbsoluteLayout params (it goes into a BALayout). */
    private ViewGroup.LayoutParams lp() {
        View v = getObject();
        if (v.getLayoutParams() == null)
            v.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
        return v.getLayoutParams();
    }

    /** Size in px from the layout params (so it holds before measuring), else measured; match_parent follows the parent. */
    public static int sizeOf(View v, boolean width) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : width ? lp.width : lp.height;
        if (s >= 0)
            return s;
        int measured = width ? v.getWidth() : v.getHeight();
        if (measured > 0 || s != ViewGroup.LayoutParams.MATCH_PARENT || !(v.getParent() instanceof View))
            return measured;
        return sizeOf((View) v.getParent(), width);
    }

    public int getLeft() {
        return lp() instanceof AbsoluteLayout.LayoutParams a ? a.x : getObject().getLeft();
    }

    public void setLeft(int left) {
        if (lp() instanceof AbsoluteLayout.LayoutParams a) {
            a.x = left;
            getObject().setLayoutParams(a);
        }
    }

    public int getTop() {
        return lp() instanceof AbsoluteLayout.LayoutParams a ? a.y : getObject().getTop();
    }

    public void setTop(int top) {
        if (lp() instanceof AbsoluteLayout.LayoutParams a) {
            a.y = top;
            getObject().setLayoutParams(a);
        }
    }

    public int getWidth() {
        return sizeOf(getObject(), true);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams p = lp();
        p.width = width;
        getObject().setLayoutParams(p);
    }

    public int getHeight() {
        return sizeOf(getObject(), false);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams p = lp();
        p.height = height;
        getObject().setLayoutParams(p);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    /** Background colour. */
    public void setColor(int color) {
        // This stub hands the colour to View.setBackgroundColor, which recolours a ColorDrawable
        // background but replaces any other background with a plain ColorDrawable, so a
        // GradientDrawable background loses its rounded corners. Basic4Android keeps the round
        // corners when the current background is a GradientDrawable or a ColorDrawable.
        getObject().setBackgroundColor(color);
    }
}
