/*
 * Follows one load by client 1002 from the first empty proceed to the saving that is created once
 * the load is paid. Each rejected entry shows a message that must be answered before the next tap.
 * A valid entry fills the confirm panel, and its transaction id becomes the token's saving id and
 * later the saving's own id. After payment the test checks the countdown, the Pending transaction,
 * the saving, the mail and the cleared form. It then starts a second load to see the countdown
 * restart.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

/** Loading: checks, confirmation, payment asked and recorded, countdown, and the saving once paid. */
@RunWith(RobolectricTestRunner.class)
public class LoadWalletTest {
    @Test
    public void paidLoadCreatesSavingTellsUserAndMails() throws Exception {
        App.signedIn("1002");
        App.launch();
        App.tap("btnload");
        // No wallet has been picked yet, so the wallet check comes before the amount and purpose
        // checks.
        App.tap("btnproceedload");
        assertEquals("Please tap and select Payment Wallet", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);

        TopupScreenTest.pick(0);
        App.type("edtamountload", "1.50");
        App.type("edtgoal", "rent");
        App.tap("btnproceedload");
        // 1.50 is below the 2.00 minimum.
        assertEquals("Sorry!! You cannot Load amount below GHC 2.00 ", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);

        App.type("edtamountload", "35");
        App.tap("btnproceedload");
        String id = App.text("lbtransactionid");
        assertEquals("GHC 35", App.text("lbpayoutamount"));
        assertEquals("0277654321", App.text("lbpaymentnumber"));
        assertEquals("5 Days", App.text("lbduration"));
        // The id is all digits and at least 14 long.
        assertTrue(id.matches("\\d{14,}"));

        App.tap("btnproceed");
        assertTrue(App.message().startsWith("Payment request will be sent to 0277654321."));
        App.answer(AlertDialog.BUTTON_POSITIVE);
        // The newest token belongs to this load.
        List<String> tokens = StandInServer.tokens();
        String token = tokens.get(tokens.size() - 1);
        List<StandInServer.Transaction> ts = StandInServer.transactions("1002");
        StandInServer.Transaction t = ts.get(ts.size() - 1);
        assertEquals(List.of(token, id, "Deposit", 35.0, "Pending"),
                List.of(t.token(), t.savingId(), t.type(), t.amount(), t.status()));
        // The starter holds the same token, so its own timer can poll it too.
        assertEquals(token, starter._token);

        App.after(Duration.ofSeconds(3));
        assertTrue(App.view("lbtimeout").isShown());
        // The countdown starts at one minute; three seconds on, it shows 58.
        assertEquals("Time Out in : 0 : 58", App.text("lbtimeout"));

        StandInServer.settle(token, "Success");
        App.after(Duration.ofSeconds(2));
        StandInServer.Saving s = StandInServer.savings("1002").get(0);
        // The purpose is stored capitalised, so rent becomes Rent; the duration is the default 5
        // days.
        assertEquals(List.of(id, "Rent", "5", 35.0), List.of(s.id(), s.purpose(), s.duration(), s.balance()));
        assertEquals("Payment Successful. An SMS Notification will be sent to 0277654321 when wallet is "
                + "Successfully Credited. Thank you", App.message());
        assertTrue(StandInServer.mails().stream().anyMatch(m -> m.subject().equals("Load Wallet")
                && m.htmlContent().endsWith("Transaction ID " + id)));
        // The confirm panel is gone and the amount field has been cleared.
        assertFalse(App.visibleTexts().contains("GHC 35"));
        assertEquals("", App.text("edtamountload"));

        // a second load counts down a full minute again
        App.answer(AlertDialog.BUTTON_POSITIVE);
        // The form keeps the wallet and the purpose, so only the amount needs to be typed again.
        App.type("edtamountload", "20");
        App.tap("btnproceedload");
        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.after(Duration.ofSeconds(3));
        // It shows 58 again, so the countdown was reset rather than carried on.
        assertEquals("Time Out in : 0 : 58", App.text("lbtimeout"));
    }
}
