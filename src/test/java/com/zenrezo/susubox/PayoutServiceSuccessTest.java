/*
 * Follows a paid payout of 100 through the payout service's poll. While it is pending, nothing is
 * debited or posted. A report the back end misses is sent again on the next poll, and two polls in
 * flight at once debit the balance and send the text only once.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PayoutServiceSuccessTest {
    @Test
    public void paidPayoutIsRecordedTextedAndNotified() throws Exception {
        Withdraw.open();
        Withdraw.fill("0201234567", "100", "rdvodaphone");
        Withdraw.confirm();
        App.after(Duration.ofSeconds(3));
        // While the payout is pending, the balance is not debited and no notification is posted.
        assertEquals(250, StandInServer.balance("5001001"), 0);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

        StandInServer.settle(payout._token, "Success");
        // the back end misses the report: the next poll reports again
        payout._host = "https://offline.example/wallet";
        // The report goes to an unreachable host, so no SMS is sent yet and the request stays open
        // for the next poll.
        App.after(Duration.ofSeconds(3));
        assertTrue(StandInServer.sms().isEmpty());
        // Restores the real host before the polls that retry.
        payout._host = server._host;
        // two polls on the way at once: one reports the payout and texts the client
        payout._timer1_tick();
        // Called twice before either reply is handled.
        payout._timer1_tick();
        App.after(Duration.ofSeconds(3));
        // 250 - 100 = 150, so the balance was debited once despite the repeated polls.
        assertEquals(150, StandInServer.balance("5001001"), 0);
        assertEquals("Success", StandInServer.cashoutRequests("5001001").get(0).status());
        assertEquals(1, StandInServer.sms().size());
        StandInServer.Sms sms = StandInServer.sms().get(0);
        // The SMS goes to the account's number, not to the payout number 0201234567.
        assertEquals("0244123456", sms.to());
        assertTrue(sms.msg().startsWith("Your Account has been debited with GHC 100. Transaction ID: "));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals("Payment Successful", shadowOf(posted.get(0)).getContentTitle().toString());
    }
}
