// Stand-in for Basic4Android's ScrollViewWrapper: a ScrollView whose single child is its inner panel.
package anywheresoftware.b4a.objects;

import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;

public class ScrollViewWrapper extends ViewWrapper<ScrollView> {
    public PanelWrapper getPanel() {
        return AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), getObject().getChildAt(0));
    }
}
