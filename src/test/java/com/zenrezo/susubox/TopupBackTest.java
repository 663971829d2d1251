/*
 * Checks three ways out of the top-up screen. Between them it returns to the screen with
 * TopupScreenTest.toTopup, which needs the dashboard in front.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Top-up screen: the back key and Back return to the dashboard; "add payment wallet" opens the numbers screen. */
@RunWith(RobolectricTestRunner.class)
public class TopupBackTest {
    @Test
    public void backAndAddNumberLeaveTopup() throws Exception {
        TopupScreenTest.open();
        Activity topup = App.screen();
        // The key event goes straight to the activity. settle then lets the finish and the
        // dashboard's return run before the checks.
        topup.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        App.settle();
        assertTrue(topup.isFinishing());
        assertEquals(actdashboard.class, App.screen().getClass());

        TopupScreenTest.toTopup();
        assertEquals(acttopup.class, App.screen().getClass());
        // The saving's details load again on a second visit, not only on the first.
        assertEquals("250", App.text("lbprevamount"));
        App.tap("lbback");
        assertEquals(actdashboard.class, App.screen().getClass());

        TopupScreenTest.toTopup();
        App.tap("lbaddpaymentwallet");
        assertEquals(actviewregisteredmomonumber.class, App.screen().getClass());
    }
}
