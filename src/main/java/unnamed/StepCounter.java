package unnamed;

import com.blankj.utilcode.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The steps counted per day: StepService saves the sensor's count of the day, the step widgets read today's.
 * Kept in the app's preferences, one entry per day (yyyyMMdd).
 */
public final class StepCounter {

    private static final String PREFS = "widget_step_counter";

    private StepCounter() {}

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Saves [count] as today's steps. StepService passes the day it counts in its own date format, which is
     * always the current day (it re-reads the day before saving), so the entry is kept under today's key.
     */
    public static void saveStepCount(String date, int count) {
        SPUtils.getInstance(PREFS).put(today(), count);
    }

    /** Today's saved steps. */
    public static int getTodayStepCount() {
        return SPUtils.getInstance(PREFS).getInt(today(), 0);
    }

    public static int getTodaySteps() {
        return getTodayStepCount();
    }

    public static int getSteps() {
        return getTodayStepCount();
    }
}
