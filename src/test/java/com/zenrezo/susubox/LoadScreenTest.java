/*
 * Opens the load screen for client 1001 and checks the payout-day label against a date worked out
 * here. It then checks the payment-number spinner and the wallet and network that each choice
 * sets.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.Spinner;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The load screen shows the payout day, moved by the seek bar, and the payment numbers. */
@RunWith(RobolectricTestRunner.class)
public class LoadScreenTest {
    @Test
    public void loadScreenShowsPayoutDayAndPaymentNumbers() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btnload");
        assertEquals(actloadwallet.class, App.screen().getClass());
        // The duration starts at 5 days.
        assertEquals("5 Days To Pay Out( " + inDays(5) + " )", App.text("lbdaytopayout"));

        ((SeekBar) App.view("pgduration")).setProgress(30);
        App.settle();
        // The seek bar has just been set to 30; settle lets its change handler run before the
        // label is read.
        assertEquals("30 Days To Pay Out( " + inDays(30) + " )", App.text("lbdaytopayout"));

        Spinner numbers = (Spinner) App.view("sppaymenrwallet");
        assertEquals(2, numbers.getCount());
        assertEquals("0244123456", numbers.getItemAtPosition(0));
        assertEquals("0201234567", numbers.getItemAtPosition(1));
        // Picking a number sets the module's wallet and network fields; settle lets the selection
        // event run first.
        numbers.setSelection(1);
        App.settle();
        assertEquals("0201234567", actloadwallet._paymentwallet);
        assertEquals("Vodafone", actloadwallet._network);
        numbers.setSelection(0);
        App.settle();
        assertEquals("Mtn", actloadwallet._network);
    }

    private static String inDays(int days) {
        // The L keeps the product a long: 30 * 86400000 is 2,592,000,000, which is past the
        // maximum of an int.
        return new SimpleDateFormat("EEE, d MMM yyyy").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }
}
