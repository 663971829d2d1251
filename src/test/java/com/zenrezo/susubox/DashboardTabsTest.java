/*
 * Clicks the dashboard's tabs and checks which panel shows.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTabsTest {
    @Test
    public void tabsSwitchPanelsAndSupportOpensMessageDialog() throws Exception {
        App.signedIn("1001");
        App.launch();
        tab(1);
        assertTrue(App.view("pnabout").isShown());
        assertFalse(App.view("pnhome").isShown());
        tab(0);
        assertTrue(App.view("pnhome").isShown());
        tab(2);
        assertTrue(App.view("edtsendmessage").isShown());
    }

    /**
     * Tab buttons sit in the first child of asflowtabmenu1, in screen order 0 Home, 1 About, 2
     * Support; settle lets the switch finish.
     */
    static void tab(int index) {
        ((ViewGroup) ((ViewGroup) App.view("asflowtabmenu1")).getChildAt(0)).getChildAt(index).performClick();
        App.settle();
    }
}
