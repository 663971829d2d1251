// Stand-in for the CustomListView library class: a vertical scrolling list of panels built inside its base view.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import java.util.ArrayList;

public class customlistview {
    private BA ba;
    private String eventName;
    private ViewGroup base;
    private LinearLayout rows;
    private final ArrayList<Object> values = new ArrayList<>();

    public void _initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName;
    }

    /** base is the layout's panel: the list (a ScrollView holding a vertical LinearLayout) fills it. */
    public void _designercreateview(Object base) {
        this.base = (ViewGroup) base;
        ScrollView scroll = new ScrollView(this.base.getContext());
        rows = new LinearLayout(this.base.getContext());
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.base.addView(scroll, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0));
    }

    /** Appends a row panel (keeping its height); a tap on it raises <event>_itemclick(index, value). */
    public void _add(B4XViewWrapper panel, Object value) {
        View row = panel.getObject();
        ViewGroup.LayoutParams lp = row.getLayoutParams();
        int height = lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height;
        rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        values.add(value);
        row.setOnClickListener(v -> {
            int index = rows.indexOfChild(v);
            ba.raiseEvent(this, eventName + "_itemclick", index, values.get(index));
        });
    }

    public void _clear() {
        rows.removeAllViews();
        values.clear();
    }

    public B4XViewWrapper _asview() {
        return AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
    }
}
