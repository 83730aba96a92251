/*
 * Thin static wrappers over android.util.Log. Each message passes through String.valueOf, so a
 * null message logs as "null". d and e are aliases for debug and logError.
 */
package unnamed;

import android.util.Log;

/** Log lines of the push helpers, through android.util.Log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void warning(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void e(String tag, String message) {
        logError(tag, message);
    }
}
