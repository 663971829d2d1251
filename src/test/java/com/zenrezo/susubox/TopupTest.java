/*
 * Runs a top-up of 50 on saving 5001001, from the screen's checks through the confirmation's
 * labels and the Pending record to the settled payment. It then checks the mail and the emptied
 * form. last is shared with the other top-up tests.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

/** Topping up: checks, confirmation, payment asked for and recorded, then settled: the saving grows. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {
    @Test
    public void settledTopupIsAddedToSaving() throws Exception {
        TopupScreenTest.open();

        App.type("edtamountload", "50");
        App.tap("btnproceedload");
        // The payment number is checked before the amount, so with none picked even a valid 50 is
        // refused.
        assertEquals("Please tap and select Payment Wallet", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        TopupScreenTest.pick(0);
        App.type("edtamountload", "1.5");
        App.tap("btnproceedload");
        // Once a number is picked, amounts below 2 are refused. The expected text ends with a
        // space, as the app's message does.
        assertEquals("Sorry!! You cannot Top up with amount below GHC 2.00 ", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);

        App.type("edtamountload", "50");
        App.tap("btnproceedload");
        String payday = StandInServer.savings("1001").get(0).paydayShown();
        assertEquals("GHC 50", App.text("lbpayoutamount"));
        assertEquals("0244123456", App.text("lbpaymentnumber"));
        assertEquals(payday, App.text("lbpayoutdate"));
        assertEquals("30 Days", App.text("lbduration"));
        // The transaction label shows the saving's ID, 5001001.
        assertEquals("5001001", App.text("lbtransactionid"));

        App.tap("btnproceed");
        assertTrue(App.message().startsWith("Payment request will be sent to 0244123456."));
        App.answer(AlertDialog.BUTTON_POSITIVE);
        StandInServer.Transaction t = last(StandInServer.transactions("1001"));
        // The record is written as Pending as soon as the request is sent. amount() prints as
        // 50.0, so it holds a floating-point number.
        assertEquals("Top Up 5001001 50.0 Pending", t.type() + " " + t.savingId() + " " + t.amount() + " " + t.status());
        // The record's token is the one starter holds, which lets starter settle the payment if
        // the screen does not.
        assertEquals(t.token(), starter._token);

        App.after(Duration.ofSeconds(2));
        // Two seconds of waiting without a settlement leave the balance at 250.
        assertEquals(250, StandInServer.balance("5001001"), 0);
        StandInServer.settle(t.token(), "Success");
        App.after(Duration.ofSeconds(3));
        // After settling, the balance is 250 + 50 = 300.
        assertEquals(300, StandInServer.balance("5001001"), 0);
        assertTrue(App.message().startsWith("Payment Successful. An SMS Notification will be sent to 0244123456 "));
        // Any mail in the list may match, so mails sent earlier in the run do not break the check.
        boolean mailed = false;
        for (StandInServer.Mail m : StandInServer.mails())
            mailed |= m.subject().equals("Top Up") && m.htmlContent().contains("GHC 50")
                    && m.htmlContent().contains("Account 1001 by 0244123456. Transaction ID 5001001");
        assertTrue(mailed);
        // After a success the whole form is emptied, including the previous total and the goal.
        // The tag is passed as the assertion message to name the field that failed.
        for (String tag : new String[]{"edtamountload", "lbprevamount", "edtgoal", "lbnewamount"})
            assertEquals(tag, "", App.text(tag));
    }

    /**
     * Returns the last item of a list. On an empty list get(-1) throws.
     */
    static <T> T last(List<T> l) {
        return l.get(l.size() - 1);
    }
}
