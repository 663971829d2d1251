/*
 * Checks the password step before the payout screen. An empty password, a wrong one and a server
 * out of reach each leave a message, and the right password opens the payout screen with the
 * saving's full 250 as the amount.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    @Test
    public void passwordOpensPayoutScreen() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btnwithdrawl");
        // Tapped with the field empty, so the empty-password message is the one shown.
        App.tap("btnpayoutpassword");
        assertEquals("Please Enter Password to proceed", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.type("edtpayoutpassword", "ama9999");
        App.tap("btnpayoutpassword");
        assertEquals("Incorrect Password Please try again..", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.offline(true);
        App.tap("btnpayoutpassword");
        assertEquals("Sorry!! Request could not be completed. Please check and Try Again..", App.message());
        // The failed request must remove the loader, or the screen would stay blocked.
        assertFalse(App.loading());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.offline(false);
        App.type("edtpayoutpassword", "ama1234");
        App.tap("btnpayoutpassword");
        assertEquals(actpayout.class, App.screen().getClass());
        // The amount field starts at the saving's whole balance of 250.
        assertEquals("250", App.text("edtamountpayout"));
    }
}
