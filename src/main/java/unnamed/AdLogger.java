package unnamed;

import android.util.Log;

/** Log lines of the ad SDK fragments, through android.util.Log. */
public final class AdLogger {
    private static final String DEFAULT_TAG = "AdLogger";

    private AdLogger() {
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void log(String tag, String message) {
        Log.d(tag(tag), String.valueOf(message));
    }
    public static void debug(String tag, String message) {
        Log.d(tag(tag), String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(tag(tag), String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag(tag), String.valueOf(message));
    }
}
