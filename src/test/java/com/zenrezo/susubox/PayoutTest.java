/*
 * Checks the payout form's phone and minimum-amount messages and the fee breakdown for 150. It
 * then checks that one Pending cashout request is made, with its token and mail. Reopening the
 * screen while that request is open gives Request Already Exist instead of a second request.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayoutTest {
    @Test
    public void payoutIsAskedForOnce() throws Exception {
        Withdraw.open();
        // Nine digits is not a valid phone number.
        Withdraw.fill("020123456", "150", "rdvodaphone");
        assertEquals("Please Enter a valid Phone Number", Withdraw.ok());
        Withdraw.fill("0201234567", "1.5", null);
        // 1.5 is below the 2.00 minimum; the null network keeps Vodafone picked.
        assertEquals("Sorry!! You cannot Cashout  below GHC 2.00", Withdraw.ok());
        Withdraw.fill("0201234567", "150", null);
        // today's withdrawals 0 + 150: e-levy 1.5% on the 50 over 100, service fee 2%
        assertEquals(List.of("GHC 250", "GHC 150", "3", "0.75", "GHC 146.25", "0201234567"),
                List.of(App.text("lbpayoutavbalance"), App.text("lbpayoutamount"), App.text("lbservicefee"),
                        App.text("lbelevy"), App.text("lbamtpay"), App.text("lbpaymentnumber")));
        Withdraw.confirm();
        // The SMS notice goes to the account's number, not to the payout number.
        assertTrue(Withdraw.ok().startsWith("Your Payment is being Processed. An SMS Notification will be sent "
                + "to 0244123456"));
        StandInServer.Transaction request = StandInServer.cashoutRequests("5001001").get(0);
        assertEquals(List.of(150.0, "Pending"), List.of(request.amount(), request.status()));
        // The payout module polls this same token.
        assertEquals(request.token(), payout._token);
        StandInServer.Mail mail = StandInServer.mails().get(0);
        assertEquals("Withdrawal Request", mail.subject());
        // The mail shows the net amount, 150 - 3 - 0.75.
        assertTrue(mail.htmlContent().contains("Amount  : 146.25"));

        // back to the dashboard and in again: the open request stops a second one
        App.tap("lbback");
        App.tap("btnwithdrawl");
        App.type("edtpayoutpassword", "ama1234");
        // Reopening the screen asks for the password again.
        App.tap("btnpayoutpassword");
        Withdraw.fill("0201234567", "20", "rdvodaphone");
        Withdraw.confirm();
        assertEquals("Request Already Exist", shadowOf(App.msgbox()).getTitle().toString());
        // The second request was refused before it reached the server.
        assertEquals(1, StandInServer.cashoutRequests("5001001").size());
    }
}
