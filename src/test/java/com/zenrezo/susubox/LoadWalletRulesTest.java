/*
 * Fills the load form for client 1001 one field at a time to reach the amount and purpose
 * messages. It then pays with a token that the test settles as Failed, and checks that nothing
 * happens afterwards.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

/** Loading's other checks (no amount, no purpose) and a failed payment, which stops both polls. */
@RunWith(RobolectricTestRunner.class)
public class LoadWalletRulesTest {
    @Test
    public void missingFieldsAndFailedPayment() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btnload");
        // Picks the second wallet number, so only the amount and the purpose are missing.
        TopupScreenTest.pick(1);
        App.tap("btnproceedload");
        assertEquals("Please Enter Amount to be Deposited", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.type("edtamountload", "2");
        App.tap("btnproceedload");
        assertEquals("Please Enter Purpose for Saving", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);

        App.type("edtgoal", "rent");
        App.tap("btnproceedload");
        TopupScreenTest.proceedFails();
        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        List<String> tokens = StandInServer.tokens();
        // The newest token is the one this load asked for.
        String token = tokens.get(tokens.size() - 1);
        StandInServer.settle(token, "Failed");
        // Four seconds gives the polls time to see the Failed status and record it.
        App.after(Duration.ofSeconds(4));
        List<StandInServer.Transaction> ts = StandInServer.transactions("1001");
        assertEquals("Failed", ts.get(ts.size() - 1).status());

        // Neither poll asks again: a later change at the gateway goes unseen.
        StandInServer.settle(token, "Success");
        // Even after a later Success at the gateway there is still only the one saving 1001 had
        // before, with no mail and no dialog, because polling has stopped.
        App.after(Duration.ofSeconds(4));
        assertEquals(1, StandInServer.savings("1001").size());
        assertTrue(StandInServer.mails().isEmpty());
        assertNull(App.msgbox());
    }
}
