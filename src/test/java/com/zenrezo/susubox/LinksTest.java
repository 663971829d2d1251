/*
 * Taps every contact link on the dashboard's second tab and checks the intents the app sends out:
 * first a chooser that wraps a mail intent, then one view intent per social page, in the order the
 * links were tapped.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    @Test
    public void mailLinkOpensChooserSocialLinksOpenBrowser() throws Exception {
        App.signedIn("1001");
        App.launch();
        DashboardTabsTest.tab(1);
        // lbemail is tapped first, so its chooser is the first entry in external.
        for (String link : List.of("lbemail", "lbfacebook", "lbinstagram", "lblinkedin", "lbtelegram", "lbtwitter"))
            App.tap(link);
        Intent chooser = App.external.get(0);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual mail intent as its extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:app@sampleapp.example", mail.getDataString());
        assertEquals("Feedback: User Chat", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        List<String> opened = new ArrayList<>();
        // Skips the chooser; every remaining intent must be ACTION_VIEW, in the order tapped.
        for (Intent i : App.external.subList(1, App.external.size())) {
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            opened.add(i.getDataString());
        }
        assertEquals(List.of("http://fb.com/sampleapp", "http://Instagram.com/sample_app",
                "http://www.linkedin.com/company/sampleapp/", "http://t.me/sampleapp", "http://twitter.com/sampleapp"),
                opened);
    }
}
