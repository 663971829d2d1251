/*
 * Opens the top-up dialog and recomputes, from the panel's measured size and the device scale, the
 * size and position the layout script should give imageview1.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BALayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A layout script in the app: the top-up dialog's script scales imageview1 and centres it in the dialog's panel. */
@RunWith(RobolectricTestRunner.class)
public class TopUpDialogScriptTest {
    @Test
    public void scriptScalesAndCentresTheImage() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btntopup");
        View image = App.view("imageview1");
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) image.getLayoutParams();
        ViewGroup.LayoutParams panel = ((View) image.getParent()).getLayoutParams();
        float density = BALayout.getDeviceScale();
        // The factor grows by 0.3 for each 750 dips that the panel's width plus height exceeds
        // 750. For example, 900 + 600 dips give 1 + 0.3 × (1500 / 750 − 1) = 1.3.
        double f = 1 + 0.3 * ((panel.width + panel.height) / (750 * density) - 1);
        // 48 dips are rounded to pixels first, then scaled by f and rounded again. At density 2
        // and f 1.3, 96 × 1.3 = 124.8 rounds to 125.
        assertEquals(Math.round(Math.round(48 * density) * f), lp.width);
        // Centring is checked by the image's midpoint, allowing one pixel for integer halving.
        assertEquals(panel.width / 2, lp.x + lp.width / 2, 1);
        assertEquals(panel.height / 2, lp.y + lp.height / 2, 1);
    }
}
