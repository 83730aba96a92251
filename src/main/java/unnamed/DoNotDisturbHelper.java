package unnamed;

import java.util.Calendar;

/** The push helpers' quiet hours: from START_HOUR (inclusive) to END_HOUR (exclusive), local time. */
public final class DoNotDisturbHelper {
    private static int START_HOUR = 0;
    private static int END_HOUR = 6;
    private static boolean enabled = true;

    private DoNotDisturbHelper() {
    }

    public static boolean isInDoNotDisturb() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (START_HOUR <= END_HOUR) {
            return hour >= START_HOUR && hour < END_HOUR;
        }
        return hour >= START_HOUR || hour < END_HOUR;
    }

    /** Sets the quiet hours (the push SDK's do-not-disturb settings). */
    public static void setQuietHours(boolean on, int startHour, int endHour) {
        enabled = on;
        START_HOUR = startHour;
        END_HOUR = endHour;
    }

    /** Whether now falls in the quiet hours (never when they are switched off). */
    public static boolean isInQuietTime() {
        return enabled && isInDoNotDisturb();
    }
}
