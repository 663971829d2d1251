/*
 * Pays a load only after its countdown has run out, so the starter's own timer must finish the
 * load.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

/**
 * The load screen's countdown and the starter's load timer: the dialog closes after a minute unpaid; the starter keeps
 * polling the token it was handed and, once paid, has loadwallet.php create the saving and mails.
 */
@RunWith(RobolectricTestRunner.class)
public class StarterLoadTimerTest {
    @Test
    public void starterCompletesLoadPaidAfterCountdown() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btnload");
        TopupScreenTest.pick(1);
        App.type("edtamountload", "12.5");
        App.type("edtgoal", "rent");
        App.tap("btnproceedload");
        String id = App.text("lbtransactionid");
        App.tap("btnproceed");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        // The confirm panel is still shown while the countdown runs.
        assertTrue(App.visibleTexts().contains("GHC 12.5"));

        // A full unpaid minute closes the panel, and 1001 still has only the one saving it started
        // with.
        App.after(Duration.ofSeconds(60));
        assertFalse(App.visibleTexts().contains("GHC 12.5"));
        assertEquals(1, StandInServer.savings("1001").size());

        List<String> tokens = StandInServer.tokens();
        // The token is settled only after the countdown, so only the starter's poll can see it.
        StandInServer.settle(tokens.get(tokens.size() - 1), "Success");
        // two more polls on the way at once: one answer settles the load, the others do nothing
        starter._loadwallet_tick();
        // The two ticks start together, and only one answer creates the saving.
        starter._loadwallet_tick();
        App.after(Duration.ofSeconds(3));
        StandInServer.Saving s = StandInServer.savings("1001").get(1);
        assertEquals(List.of(id, 12.5), List.of(s.id(), s.balance()));
        // The load is completed without a dialog, because the screen's countdown has already
        // closed.
        assertNull(App.msgbox());

        // a poll that gets no answer does not take the last poll's Success for its own
        starter._token = "unknown";
        // Polling the unknown token gets no Success, so the count of Load Wallet mails stays at
        // one.
        starter._loadwallet.setEnabled(true);
        App.after(Duration.ofSeconds(3));
        assertEquals(1, StandInServer.mails().stream().filter(m -> m.subject().equals("Load Wallet")
                && m.htmlContent().equals("Please an amount has been Deposited.")).count());
    }
}
