/*
 * Walks one top-up through a cancel, an unreachable server and a payment the gateway refuses. It
 * then checks that a new try restarts the countdown.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

/** Topping up's other ends: Cancel asks nothing of the gateway; a failed request or payment stops the polling. */
@RunWith(RobolectricTestRunner.class)
public class TopupFailedTest {
    @Test
    public void failedPaymentStopsPolling() throws Exception {
        TopupScreenTest.open();
        TopupScreenTest.pick(1);
        App.type("edtamountload", "20");
        App.tap("btnproceedload");
        App.tap("btnproceed");
        // The neutral button cancels the question after Proceed. An empty token list shows that no
        // payment request reached the server.
        App.answer(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(StandInServer.tokens().isEmpty());

        TopupScreenTest.proceedFails();

        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        String token = StandInServer.tokens().get(0);
        App.after(Duration.ofSeconds(2));
        // The countdown is shown only while the payment is awaited.
        assertTrue(App.view("lbtimeout").isShown());
        StandInServer.settle(token, "Failed");
        App.after(Duration.ofSeconds(3));
        assertEquals("Sorry!! Payment could not be processed. Please check and Try Again..", App.message());
        assertFalse(App.view("lbtimeout").isShown());
        // The countdown text is kept and compared three seconds later, and an unchanged value
        // means the timer stopped.
        String countdown = App.text("lbtimeout");
        App.after(Duration.ofSeconds(3));
        assertEquals(countdown, App.text("lbtimeout"));
        assertEquals("Failed", TopupTest.last(StandInServer.transactions("1001")).status());
        // The refused payment leaves the balance at 250 and sends no mail.
        assertEquals(250, StandInServer.balance("5001001"), 0);
        assertTrue(StandInServer.mails().isEmpty());

        // the next try counts down a full minute again
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.after(Duration.ofSeconds(3));
        // Three seconds into the new try the countdown reads 0 : 58, as a fresh minute does. This
        // shows it was restarted, not resumed from where the failed try stopped.
        assertEquals("Time Out in : 0 : 58", App.text("lbtimeout"));
    }
}
