package unnamed;

import java.util.Calendar;

/** The push helpers' quiet hours: from START_HOUR (inclusive) to END_HOUR (exclusive), local time. */
public final class DoNotDisturbHelper {
    private static final int START_HOUR = 0;
    private static final int END_HOUR = 6;

    private DoNotDisturbHelper() {
    }

    public static boolean isInDoNotDisturb() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (START_HOUR <= END_HOUR) {
            return hour >= START_HOUR && hour < END_HOUR;
        }
        return hour >= START_HOUR || hour < END_HOUR;
    }
}
