/*
 * Walks from the dashboard through the top-up dialog, the load-wallet screen and back, then to all
 * transactions, checking which screen is in front at each step.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardNavigationTest {
    @Test
    public void closeLoadAndViewAllTransactions() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btntopup");
        App.tap("lbclose");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Activity dashboard = App.screen();
        App.tap("btnload");
        assertEquals(actloadwallet.class, App.screen().getClass());
        // Opening load wallet finishes the dashboard, so lbback brings up a new dashboard
        // instance.
        assertTrue(dashboard.isFinishing());
        App.tap("lbback");
        assertEquals(actdashboard.class, App.screen().getClass());
        App.tap("lbviewalltransactions");
        assertEquals(actviewtransaction.class, App.screen().getClass());
    }
}
