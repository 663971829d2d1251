// Stand-in for Basic4Android's TabStripViewPager: only its inner tabStrip.tabsContainer is read (by reflection).
package anywheresoftware.b4a.objects;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import anywheresoftware.b4a.BA;

public class TabStripViewPager {
    public final TabStrip tabStrip = new TabStrip();

    public static class TabStrip {
        /**
         * This is always a new, empty LinearLayout here, whereas the library's tab strip keeps its
         * tab labels in this container.
         */
        public final ViewGroup tabsContainer = new LinearLayout(BA.applicationContext);
    }
}
