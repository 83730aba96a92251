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

    /** Server time minus device time, from the last time stamp the server sent (0 before one came). */
    private static volatile long serverOffset;

    /** Takes the server's current time stamp (ms) to correct the device clock by. */
    public static void setCurrentTimeStamp(long serverTime) {
        if (serverTime > 0) {
            serverOffset = serverTime - System.currentTimeMillis();
        }
    }

    /** The current time by the server's clock (the device's until the server sent its time). */
    public static long getCurrentTimeStamp() {
        return System.currentTimeMillis() + serverOffset;
    }
}
