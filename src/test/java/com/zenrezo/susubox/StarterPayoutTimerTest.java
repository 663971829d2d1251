/*
 * Runs a payout through the payout screen and checks that starter's timer, which holds the same
 * request token, follows the request from Pending to Success on the server and then sends the
 * payout mail.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StarterPayoutTimerTest {
    @Test
    public void settledPayoutIsReportedAndMailed() throws Exception {
        Withdraw.open();
        Withdraw.fill("0244123456", "50", "rdmtn");
        Withdraw.confirm();
        // The payout screen and starter must hold the same token, because the settle call below is
        // addressed by starter's token.
        assertEquals(payout._token, starter._token);
        App.after(Duration.ofSeconds(3));
        assertEquals("Pending", StandInServer.cashoutRequests("5001001").get(0).status());
        StandInServer.settle(starter._token, "Success");
        App.after(Duration.ofSeconds(3));
        assertEquals("Success", StandInServer.cashoutRequests("5001001").get(0).status());
        // 200 is the saving's 250 less the 50 paid out, once the payout has settled.
        assertEquals(200, StandInServer.balance("5001001"), 0);
        StandInServer.Mail mail = StandInServer.mails().get(StandInServer.mails().size() - 1);
        assertEquals("Payout", mail.subject());
        assertEquals("Please an amount has been paid out.", mail.htmlContent());
    }
}
