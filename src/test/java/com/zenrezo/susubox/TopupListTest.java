/*
 * Checks that the dashboard's top-up list shows client 1001's saving with its name, payout day and
 * balance, and that tapping its row opens the top-up screen for that saving.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TopupListTest {
    @Test
    public void listsSavingsAndOpensTopupForTheTappedOne() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("btntopup");
        List<String> texts = App.visibleTexts();
        // The expected day is read from the server's record in the form the list shows it.
        String shown = StandInServer.savings("1001").get(0).paydayShown();
        assertTrue(texts.toString(), texts.containsAll(List.of("School Fees", shown, "GHC 250")));
        assertFalse(App.view("imageview1").isShown());
        ((View) App.view("lbgoal").getParent()).performClick();
        App.settle();
        assertEquals(acttopup.class, App.screen().getClass());
        assertEquals("250", App.text("lbprevamount"));
        assertEquals("School Fees", App.text("edtgoal"));
    }
}
