/*
 * Sends a payout of 80, settles its token as Failed, and checks four things: the request is marked
 * Failed, the balance is untouched, no SMS goes out, and a failure notification is posted.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayoutServiceFailedTest {
    @Test
    public void failedPayoutIsRecordedAndNotified() throws Exception {
        Withdraw.open();
        Withdraw.fill("0244123456", "80", "rdmtn");
        // 80 keeps today's withdrawals under 100: no e-levy
        assertEquals("0", App.text("lbelevy"));
        // The 2% fee on 80 is 1.6, and 80 - 1.6 = 78.4.
        assertEquals("GHC 78.4", App.text("lbamtpay"));
        Withdraw.confirm();
        // Three seconds before and three after settling give the payout poll a turn on each side
        // of the status change.
        App.after(Duration.ofSeconds(3));
        StandInServer.settle(payout._token, "Failed");
        App.after(Duration.ofSeconds(3));
        assertEquals("Failed", StandInServer.cashoutRequests("5001001").get(0).status());
        // Still 250, because a failed payout is not debited.
        assertEquals(250, StandInServer.balance("5001001"), 0);
        assertTrue(StandInServer.sms().isEmpty());
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Payment Not Processed, Contact Service Provider", shadowOf(n).getContentTitle().toString());
    }
}
