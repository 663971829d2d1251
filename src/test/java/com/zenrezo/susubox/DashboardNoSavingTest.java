/*
 * Signs in client 1002, whose server data has no saving, and checks the dashboard and the top-up
 * dialog.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A client without a saving: no wallet, no payday, no withdraw, and the top-up list shows its image. */
@RunWith(RobolectricTestRunner.class)
public class DashboardNoSavingTest {
    @Test
    public void clientWithoutSaving() throws Exception {
        App.signedIn("1002");
        App.launch();
        assertEquals("Kofi Boateng", App.text("lbfullnamedash"));
        assertEquals("Total Wallet : GHC 0", App.text("lbtotalwallet"));
        // With no saving there is no period left, so the label stays empty.
        assertEquals("", App.text("lbperiodleft"));
        assertFalse(App.view("btnwithdrawl").isShown());
        List<String> texts = App.visibleTexts();
        // The entry after the list heading is already the first tab label, so no transaction row
        // is shown.
        assertEquals("Home", texts.get(texts.indexOf("View all transactions") + 1));
        App.tap("btntopup");
        assertTrue(App.view("imageview1").isShown());
    }
}
