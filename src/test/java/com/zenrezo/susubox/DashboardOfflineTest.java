/*
 * Runs the dashboard with every request failing and checks its loader is gone.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard with the back end out of reach: the dashboard's loader goes once its requests have failed. */
@RunWith(RobolectricTestRunner.class)
public class DashboardOfflineTest {
    @Test
    public void failedLoadHidesLoader() throws Exception {
        App.signedIn("1001");
        // Must precede launch so the dashboard's first requests already fail.
        App.offline(true);
        App.launch();
        assertFalse(App.loading());
    }
}
