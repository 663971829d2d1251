/*
 * Drives a top-up of 40 from the top-up screen and lets the screen's minute run out before the
 * gateway settles. It then checks the balance, the transaction record and the single mail, all of
 * which are left to starter.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

/**
 * The starter's top-up timer: the screen gives up after its one-minute countdown; the starter's timer, handed the
 * token, still sees the late payment, settles it with topupwallet.php, mails once and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class StarterTopupTimerTest {
    private static final String WAIT = "Please Approve Payment Prompt and wait for Loading to Complete.";

    @Test
    public void starterSettlesLatePayment() throws Exception {
        TopupScreenTest.open();
        TopupScreenTest.pick(1);
        App.type("edtamountload", "40");
        App.tap("btnproceedload");
        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.after(Duration.ofSeconds(2));
        // At two seconds the countdown reads 0 : 59. At three seconds it reads 0 : 58 in
        // TopupFailedTest, so it drops by one for each second.
        assertEquals("Time Out in : 0 : 59", App.text("lbtimeout"));
        assertTrue(App.visibleTexts().contains(WAIT));
        // Sixty more seconds run past the end of the countdown, so the confirmation and the
        // waiting notice are gone while the payment is still unsettled.
        App.after(Duration.ofSeconds(60));
        assertFalse(App.visibleTexts().contains("Confirm top up"));
        assertFalse(App.visibleTexts().contains(WAIT));

        // The first token is the only payment request made in this test.
        StandInServer.settle(StandInServer.tokens().get(0), "Success");
        App.after(Duration.ofSeconds(3));
        // 290 is the saving's 250 plus the 40 paid late.
        assertEquals(290, StandInServer.balance("5001001"), 0);
        assertEquals("Success", TopupTest.last(StandInServer.transactions("1001")).status());
        assertEquals(1, StandInServer.mails().size());
        assertEquals("Top Up", StandInServer.mails().get(0).subject());
        assertEquals("Please top up has been made.", StandInServer.mails().get(0).htmlContent());
        // No message box appears, since the late settlement is handled without the screen.
        assertNull(App.message());
        // No second mail after six more seconds shows that the timer stopped after settling once.
        App.after(Duration.ofSeconds(6));
        assertEquals(1, StandInServer.mails().size());
    }
}
