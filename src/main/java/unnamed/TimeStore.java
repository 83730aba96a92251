package unnamed;

import java.util.Calendar;

/** Day arithmetic of the SDK's daily counters and caches (local time). */
public final class TimeStore {
    private TimeStore() {
    }

    public static boolean isSameDay(long timeA, long timeB) {
        return dayOf(timeA) == dayOf(timeB);
    }

    /** A daily record made at {@code creationTime} is expired once the day has changed. */
    public static boolean isExpired(long now, long creationTime) {
        return !isSameDay(now, creationTime);
    }

    /** The current day as a version number: it changes when the day changes. */
    public static long currentVersion() {
        return dayOf(System.currentTimeMillis());
    }

    public static boolean isVersionCurrent(long version, long current) {
        return version == current;
    }

    private static long dayOf(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
    }
}
