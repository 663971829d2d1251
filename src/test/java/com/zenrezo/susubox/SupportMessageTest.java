/*
 * Sends a support message from the dashboard's tabs. It checks that the message and then the
 * subject are asked for, and that a send with no network keeps the typed text and removes the
 * loader. It also checks that a send that gets through mails support and empties both fields.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import servers.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SupportMessageTest {
    @Test
    public void checksFieldsThenMailsSupport() throws Exception {
        App.signedIn("1001");
        App.launch();
        DashboardTabsTest.tab(2);
        App.tap("btnsendmessage");
        // The message is checked before the subject, so an empty form reports the message first.
        assertEquals("Please Enter Message", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.type("edtsendmessage", "Payout & fees?");
        App.tap("btnsendmessage");
        assertEquals("Please Enter Subject", App.message());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.type("edtmessagesubject", "Payout");
        App.offline(true);
        App.tap("btnsendmessage");
        // The three seconds let the failed request come back before its message is read.
        App.after(Duration.ofSeconds(3));
        assertEquals("Sorry!! Message could not be sent. Please check and Try Again..", App.message());
        // The typed text survives the failure, so the user can send again without retyping.
        assertEquals("Payout & fees?", App.text("edtsendmessage"));
        assertFalse(App.loading());
        App.answer(AlertDialog.BUTTON_POSITIVE);
        App.offline(false);
        App.tap("btnsendmessage");
        App.after(Duration.ofSeconds(3));
        StandInServer.Mail mail = StandInServer.mails().get(StandInServer.mails().size() - 1);
        assertEquals("Payout", mail.subject());
        // The body ends with the client's ID, name and number, then the message. Its & arrives as
        // &amp;, escaped as HTML.
        assertTrue(mail.htmlContent(), mail.htmlContent().endsWith("Client ID :1001..... Name : Ama Mensah-0244123456"
                + "...Message : Payout &amp; fees?"));
        assertEquals("", App.text("edtsendmessage"));
        assertEquals("", App.text("edtmessagesubject"));
        assertEquals("Message Sent Successfully.", ShadowToast.getTextOfLatestToast());
    }
}
