/*
 * Pins down runtime behaviour the modules rely on. One test registers two waits for the jobdone
 * event, one tied to a sender and one for any sender, and logs what each wait and the module's sub
 * receive. The other test checks number-to-text output, half-up rounding and the signs of a period
 * that runs backwards.
 */
package com.zenrezo.susubox;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import b4a.example.dateutils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the runtime that the modules rest on: waits by sender, number text, rounding, periods. */
@RunWith(RobolectricTestRunner.class)
public class RuntimeRulesTest {
    /**
     * Shared by the waits and the sub; the wait test checks the order of its entries.
     */
    static final List<String> log = new ArrayList<>();

    /** A module whose jobdone sub takes the events that no wait takes. */
    public static class Module {
        public static void _jobdone(Object job) {
            log.add("sub " + job);
        }
    }

    /**
     * When the wait resumes, it logs the wait's name and the first result value.
     */
    private static BA.ResumableSub waiting(String name) {
        return new BA.ResumableSub() {
            @Override
            public void resume(BA ba, Object[] result) {
                log.add(name + " " + result[0]);
            }
        };
    }

    @Test
    public void waitForTakesItsSenderOrAnyWhenNull() {
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.zenrezo.susubox", "test.Module");
        ba.loadHtSubs(Module.class);
        ba.setActivityPaused(false);
        Common.WaitFor("jobdone", ba, waiting("waits for job1"), "job1");
        // A null sender makes this wait take the event from any sender.
        Common.WaitFor("jobdone", ba, waiting("waits for any"), null);
        // job2's event goes to the wait for any sender, which is then used up.
        ba.raiseEvent("job2", "jobdone", "job2");
        // Event names match whatever their case; with no wait left that can take job2, the
        // module's _jobdone receives it.
        ba.raiseEvent("job2", "JobDone", "job2");
        // Only now does the wait for job1 resume.
        ba.raiseEvent("job1", "jobdone", "job1");
        assertEquals(List.of("waits for any job2", "sub job2", "waits for job1 job1"), log);
    }

    @Test
    public void numberTextRoundingAndNegativePeriods() throws Exception {
        assertEquals("5", BA.NumberToString(5.0));
        assertEquals("150.46", BA.NumberToString(150.46));
        assertEquals("150.46", Common.SmartStringFormatter("", 150.46));
        // half up, also where the double lies just below the half (2.675 is 2.67499...)
        assertEquals(0.13, Common.Round2(0.125, 2), 0);
        assertEquals(2.68, Common.Round2(2.675, 2), 0);
        DateTime.setDateFormat("yyyy-MM-dd");
        // From 2024-03-10 back to 2023-01-05 is one year, two months and five days, so all three
        // parts come out negative.
        dateutils._period p = dateutils._periodbetween(null, DateTime.DateParse("2024-03-10"),
                DateTime.DateParse("2023-01-05"));
        assertEquals("-1 -2 -5", p.Years + " " + p.Months + " " + p.Days);
    }
}
