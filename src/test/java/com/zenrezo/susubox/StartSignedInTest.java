/*
 * A client stored before launch skips login: the dashboard opens and shows that client's ID.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartSignedInTest {
    @Test
    public void storedClientGoesToDashboard() throws Exception {
        App.signedIn("1001");
        App.launch();
        assertEquals(actdashboard.class, App.screen().getClass());
        assertEquals("ID#: 1001", App.text("lbclientid"));
    }
}
