/*
 * Starts from 120 already paid out today, which leaves a balance of 130. It checks each payout
 * form message, the fees for a payout of 10, and the failure when offline.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The payout form's other checks, and the e-levy once today's withdrawals are over 100. */
@RunWith(RobolectricTestRunner.class)
public class PayoutRulesTest {
    @Test
    public void checksAndFullLevy() throws Exception {
        Withdraw.paidEarlier("120");
        Withdraw.open();
        // A null network leaves the radio selection as it was, which here is still none.
        Withdraw.fill("0244123456", "10", null);
        assertEquals("Please Select Network Provider", Withdraw.ok());
        Withdraw.fill("", "10", "rdmtn");
        assertEquals("Please Enter Phone Number", Withdraw.ok());
        Withdraw.fill("0244123456", "", null);
        assertEquals("Please Enter Amount to Pay out", Withdraw.ok());
        // A lone dot counts as no amount.
        Withdraw.fill("0244123456", ".", null);
        assertEquals("Please Enter Amount to Pay out", Withdraw.ok());
        // 130.01 is just over the 130 balance.
        Withdraw.fill("0244123456", "130.01", null);
        assertEquals("Sorry!! Amount Entered cannot be more than Available Balance", Withdraw.ok());
        Withdraw.fill("0244123456", "10", null);
        // The fee is 2% of 10, which is 0.2. Since 120 + 10 is over 100 and the 120 already was,
        // the levy applies to the whole 10 at 1.5%, giving 0.15. 10 - 0.2 - 0.15 = 9.65.
        assertEquals(List.of("GHC 130", "0.2", "0.15", "GHC 9.65"), List.of(App.text("lbpayoutavbalance"),
                App.text("lbservicefee"), App.text("lbelevy"), App.text("lbamtpay")));
        App.offline(true);
        Withdraw.confirm();
        assertEquals("Sorry!! Payment could not be processed. Please check and Try Again..", Withdraw.ok());
        // The failure must also take down the loading indicator.
        assertFalse(App.loading());
    }
}
