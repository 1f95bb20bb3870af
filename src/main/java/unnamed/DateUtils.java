/*
 * Date helpers that format an epoch-millisecond time as day/month/year text and compare two
 * calendars to month precision.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String formatDate(long time) {
        // A zero time is treated as unset and gives an empty result rather than the epoch date.
        if (time == 0) {
            return ("");
        }
        // A new formatter is made per call because SimpleDateFormat keeps mutable state; it uses
        // the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date(time);
        return formatter.format(date.getTime());

    }


    /**
     * True only when date1 falls in an earlier month than date2. The day of month is ignored, so
     * two dates in the same month give false.
     */
    public static boolean isBeforeMonth(Calendar date1, Calendar date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        if(date1.get(Calendar.ERA) < date2.get(Calendar.ERA))
            return true; // older ERA
        if(date1.get(Calendar.ERA) > date2.get(Calendar.ERA))
            return false; // newer ERA

        if(date1.get(Calendar.YEAR) < date2.get(Calendar.YEAR))
            return true; // older year
        if(date1.get(Calendar.YEAR) > date2.get(Calendar.YEAR))
            return false; // newer year

        // Reached only with equal era and year, so for example month 2 against month 3 gives true.
        if(date1.get(Calendar.MONTH) < date2.get(Calendar.MONTH))
            return true; // older Month
        return false; // same or newer month
    }
}
