/*
 * Signs in client 1001 and checks each dashboard field against the StandInServer data for that
 * client.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @Test
    public void showsClientWalletPaydayAndRecentTransactions() throws Exception {
        App.signedIn("1001");
        App.launch();
        // The expected payday text comes from the server's first saving for 1001.
        StandInServer.Saving s = StandInServer.savings("1001").get(0);
        assertEquals("ID#: 1001", App.text("lbclientid"));
        assertEquals("Ama Mensah", App.text("lbfullnamedash"));
        assertEquals("0244123456", App.text("lbphonenumber"));
        assertEquals("GHC 250", App.text("lbwalletbalance"));
        assertEquals("5001001", App.text("lbwalletid"));
        assertEquals(s.paydayShown(), App.text("lbwithdrawaldate"));
        assertEquals("GHC 5", App.text("lbservicefee"));
        // The payout amount is the balance less the fee, 250 - 5 = 245, left in
        // actpayout._walletamount for the payout screen.
        assertEquals("245", actpayout._walletamount);
        assertEquals("Total Wallet : GHC 250", App.text("lbtotalwallet"));
        // For this client the period left is -1 days, which the dashboard shows in yellow.
        assertEquals("0 Years,0 Months,-1 Days ", App.text("lbperiodleft"));
        assertEquals(Color.YELLOW, ((TextView) App.view("lbperiodleft")).getCurrentTextColor());
        assertTrue(App.view("btnwithdrawl").isShown());
        List<String> texts = App.visibleTexts();
        int list = texts.indexOf("View all transactions") + 1;
        String date = StandInServer.transactions("1001").get(0).date();
        // After the list heading come one transaction row (type, date, amount) and then the three
        // tab labels.
        assertEquals(List.of("Deposit", date, "GHC 250", "Home", "About", "Support"), texts.subList(list, list + 6));
    }
}
