/*
 * A first launch with no stored client opens the login screen. On the way it initialises the
 * database, subscribes to the general push topic and sets the back-end host.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import servers.Push;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void withoutStoredClientGoesToLogin() {
        App.launch();
        assertEquals(actlogin.class, App.screen().getClass());
        assertTrue(starter._sql.IsInitialized());
        assertTrue(Push.topics().contains("general"));
        assertEquals("https://mobileapps.example/wallet", server._host);
    }
}
