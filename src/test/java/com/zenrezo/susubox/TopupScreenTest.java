/*
 * Holds the top-up screen's detail test and the steps the other top-up tests share: reaching the
 * screen, picking a number, a Proceed that fails and tapping a list row. Each helper acts on
 * whatever App's current screen is, so they must be called in the order a user would meet those
 * screens, starting from open.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

/** The top-up screen, reached from the dashboard's list of savings. */
@RunWith(RobolectricTestRunner.class)
public class TopupScreenTest {
    @Test
    public void savingDetailsAndNewTotal() throws Exception {
        open();
        assertEquals(acttopup.class, App.screen().getClass());
        assertEquals("250", App.text("lbprevamount"));
        assertEquals("School Fees", App.text("edtgoal"));
        // The screen keeps the saving's days to payout and payout date in static fields. The
        // confirmation later shows them as "30 Days" and the payout day.
        assertEquals("30", acttopup._daystopayout);
        assertEquals(StandInServer.savings("1001").get(0).paydayShown(), acttopup._datepayout);
        Spinner numbers = (Spinner) App.view("sppaymenrwallet");
        assertEquals(2, numbers.getCount());
        assertEquals("0244123456", numbers.getItemAtPosition(0));
        assertEquals("0201234567", numbers.getItemAtPosition(1));

        // The new total is the previous 250 plus the amount, so 50 gives 300.
        App.type("edtamountload", "50");
        assertEquals("300", App.text("lbnewamount"));
        // 1.5 leaves the total at 300 rather than 251.5, and an empty amount falls back to the
        // previous 250.
        App.type("edtamountload", "1.5");
        assertEquals("300", App.text("lbnewamount"));
        App.type("edtamountload", "");
        assertEquals("250", App.text("lbnewamount"));
    }

    /** Client 1001 starts the app, taps Top up on the dashboard and picks saving 5001001 in the list. */
    static void open() throws Exception {
        App.signedIn("1001");
        App.launch();
        toTopup();
    }

    static void toTopup() {
        App.tap("btntopup");
        // Row 0 is saving 5001001, the one every top-up test uses.
        tapRow("cvtopup", 0);
    }

    /** Picks a payment number as the spinner's list does for the user, the number shown included. */
    static void pick(int position) {
        ((Spinner) App.view("sppaymenrwallet")).setSelection(position);
        // settle lets the selection's event reach the screen before the next step.
        App.settle();
    }

    /** Proceed in the confirmation with the servers out of reach: the user is told, the loader goes. */
    static void proceedFails() {
        App.offline(true);
        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        // The message is read while its dialog is up. The second OK closes it after the loader
        // check.
        assertEquals("Sorry!! Payment could not be processed. Please check and Try Again..", App.message());
        assertFalse(App.loading());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.offline(false);
    }

    /** Taps row i of a CustomListView (its base view holds a scroll view with the rows). */
    static void tapRow(String tag, int i) {
        View scroll = ((ViewGroup) App.view(tag)).getChildAt(0);
        ((ViewGroup) ((ViewGroup) scroll).getChildAt(0)).getChildAt(i).performClick();
        App.settle();
    }
}
