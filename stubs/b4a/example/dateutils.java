// Stand-in for the DateUtils code module: the period between two days.
package b4a.example;

import anywheresoftware.b4a.BA;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

public class dateutils {
    public static class _period {
        public int Years;
        public int Months;
        public int Days;
    }

    /** Years, months and days from start's day to end's day (negative when end is before start). */
    public static _period _periodbetween(BA ba, long start, long end) {
        // Only the calendar days count here, and the times of day are dropped; the DateUtils
        // module's Period also carries hours, minutes and seconds.
        Period p = Period.between(day(start), day(end));
        _period r = new _period();
        r.Years = p.getYears();
        r.Months = p.getMonths();
        r.Days = p.getDays();
        return r;
    }

    private static LocalDate day(long ticks) {
        return Instant.ofEpochMilli(ticks).atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
