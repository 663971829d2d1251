/*
 * Checks the logout prompt for client 1001: cancel leaves the USER and settings rows in place,
 * while yes deletes both and opens the login screen.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    @Test
    public void cancelKeepsClientYesClearsAndGoesToLogin() throws Exception {
        App.signedIn("1001");
        App.launch();
        // A settings row is added so that clearing that table can be seen.
        starter._sql.ExecNonQuery("INSERT INTO settings (NAME) VALUES ('1')");
        App.tap("lblogout");
        assertEquals("Are you sure you want to Logout?", App.message());
        // The neutral button is cancel here.
        App.answer(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(actdashboard.class, App.screen().getClass());
        assertEquals(1, rows("USER"));
        assertEquals(1, rows("settings"));
        App.tap("lblogout");
        App.answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(actlogin.class, App.screen().getClass());
        assertEquals(0, rows("USER"));
        assertEquals(0, rows("settings"));
    }

    private static int rows(String table) {
        // Counts every row of the table; try-with-resources closes the cursor afterwards.
        try (Cursor c = (Cursor) starter._sql.ExecQuery("SELECT * FROM " + table)) {
            return c.getCount();
        }
    }
}
