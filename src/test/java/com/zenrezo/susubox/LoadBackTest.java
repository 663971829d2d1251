/*
 * Leaves the load screen in each of three ways, starting from a signed-in dashboard and reopening
 * the screen with btnload before each one.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Load screen: the back key and Back return to the dashboard; "add payment wallet" opens the numbers screen. */
@RunWith(RobolectricTestRunner.class)
public class LoadBackTest {
    @Test
    public void backKeyBackAndAddPaymentWallet() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btnload");
        // Only the key-down event is sent; settle then lets the screen finish.
        App.screen().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        App.settle();
        assertEquals(actdashboard.class, App.screen().getClass());

        App.tap("btnload");
        assertEquals(actloadwallet.class, App.screen().getClass());
        App.tap("lbback");
        assertEquals(actdashboard.class, App.screen().getClass());

        // Opens a fresh load screen, so the add-wallet link is tested from its normal starting
        // state.
        App.tap("btnload");
        App.tap("lbaddpaymentwallet");
        assertEquals(actviewregisteredmomonumber.class, App.screen().getClass());
    }
}
