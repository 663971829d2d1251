/*
 * Drives httpjob on its own, outside any screen, against the server that the hosts property points
 * to. It checks request encoding, non-2xx handling and back-end replies that no job test reaches.
 * Before each test a BA is built for the nested Module, so every job reports its done event there.
 * get starts a job and runs the app until it settles; action wraps get for index.php calls that
 * must succeed and returns the body text.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import java.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import servers.StandInServer;

/** httpjob's rules, and back-end replies that the job tests do not reach, through httpjob as the app asks. */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {
    /** The module that the jobs report to. */
    public static class Module {
        /**
         * Set anew before each test, and every job started by get reports to it.
         */
        public static BA processBA;
    }

    @Before
    public void module() throws Exception {
        // Set before any job exists, so requests meant for the back end's address reach App.BASE
        // instead.
        System.setProperty(httpjob.HOSTS_PROPERTY, App.BASE);
        // Resets the module's globals, including _host, which action builds its address from.
        server._process_globals();
        Module.processBA = new BA(RuntimeEnvironment.getApplication(), null, null, "com.zenrezo.susubox",
                Module.class.getName());
        Module.processBA.loadHtSubs(Module.class);
        // Marks the process as not paused before any job reports to it.
        Module.processBA.setActivityPaused(false);
    }

    private static httpjob get(String url, String... params) throws Exception {
        httpjob job = new httpjob();
        job._initialize(Module.processBA, "rules", Module.class);
        // With no params the url is simply downloaded; otherwise params are name/value pairs sent
        // through _download2.
        if (params.length == 0)
            job._download(url);
        else
            job._download2(url, params);
        // Runs the app until the reply is handled, so _success and the body are set by the time
        // the job is returned.
        App.settle();
        return job;
    }

    private static String action(String... params) throws Exception {
        httpjob job = get(server._host + "/index.php", params);
        // If the call fails, the job's error message becomes the failure text.
        assertTrue(job._errormessage, job._success);
        return job._getstring();
    }

    @Test
    public void paramsAreEncodedAndNon2xxIsNoSuccess() throws Exception {
        // the hosts setting sends the back end's https address to the stand-in
        assertTrue(action("action", "Signin", "PhoneNumber", "0244123456", "Password", "ama1234").contains("Ama Mensah"));
        // "&Password=..." stays inside the one value, so it is a wrong password
        assertEquals("null", action("action", "Signin", "PhoneNumber", "0244123456", "Password",
                "x &Password=ama1234"));
        // A reply outside 2xx leaves _success false.
        assertFalse(get("https://paybox.com.co/transaction/no-such-token")._success);
    }

    @Test
    public void failedPayoutIsNotInTheDaysTotalAndUnknownTokenIsInvalid() throws Exception {
        String today = LocalDate.now().toString();
        // The same order and transaction are paid out twice, settled once as Success and once as
        // Failed.
        for (String status : new String[]{"Success", "Failed"}) {
            assertTrue(action("action", "PayoutDueNew", "orderid", "1001", "amount", "100.5", "mobile_number",
                    "0244123456", "transactionid", "5001001").contains("Pending"));
            assertEquals("Correct", action("action", "UpdateTransaction", "clientID", "1001", "transactionid",
                    "5001001", "transactiondate", today, "transactionStatus", status));
        }
        // Only the Success payout counts, so the total is 100.5 rather than 201.
        assertEquals("[{\"total\":100.5}]", action("action", "TotalWithdrawal", "clientid", "1001", "date", today));
        // This is 250 less the one 100.5 that succeeded; the failed payout is not taken from the
        // balance.
        assertEquals(149.5, StandInServer.balance("5001001"), 0);
        // A token the server does not know is answered with Invalid.
        assertEquals("Invalid", action("action", "ProcessTransactions", "Clientid", "1001", "amount", "10",
                "token", "no-such-token"));
    }
}
