/*
 * Opening the payout screen after 120 has been paid today shows the remaining balance as the
 * amount. It also loads the fee rate, the request status and today's total.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayoutScreenTest {
    @Test
    public void opensWithBalanceFeeRequestAndTodaysTotal() throws Exception {
        Withdraw.paidEarlier("120");
        Withdraw.open();
        assertEquals(actpayout.class, App.screen().getClass());
        // This is 250 less the 120 already paid.
        assertEquals("130", App.text("edtamountpayout"));
        assertEquals(0.02, actpayout._servicefee, 0);
        assertEquals("Success", actpayout._status1);
        assertEquals(120, actpayout._totalwithdrawal, 0);
    }
}
