/*
 * Opens the notifications from the bell and checks that client 1001's two notices appear in order,
 * each shown as title, text and date.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Test
    public void bellListsClientsNotifications() throws Exception {
        App.signedIn("1001");
        App.launch();
        App.tap("pnnotification");
        List<String> texts = App.visibleTexts();
        // The texts before the list belong to the dashboard, so the check starts at the first
        // notice title.
        int first = texts.indexOf("Welcome");
        assertEquals(List.of("Welcome", "Welcome to your savings wallet.", "2024-03-01",
                "New fees", "The service fee is now 2% of each payout.", "2024-04-15"), texts.subList(first, first + 6));
    }
}
