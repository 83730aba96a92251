/*
 * Wraps android.util.Log behind a debug check. isEnabled reads AppBuildConfig2.INSTANCE.isDebug on
 * each call. Debug, info, warn and prioritised lines are dropped when it is false, but error lines
 * are always written. A null tag falls back to DEFAULT_TAG, and messages pass through
 * String.valueOf.
 */
package unnamed;

import android.util.Log;

/** Log lines of the app's helpers (android.util.Log), written only in debuggable builds. */
public final class Logger2 {
    private static final String DEFAULT_TAG = "Logger2";

    private Logger2() {
    }

    public static boolean isDebug() {
        return AppBuildConfig2.INSTANCE.isDebug();
    }

    public static boolean isEnabled() {
        return isDebug();
    }

    /**
     * The message comes first and the tag second, the reverse of debug(tag, message).
     */
    public static void log(String message, String tag) {
        if (isEnabled()) Log.d(tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void log(String message) {
        log(message, DEFAULT_TAG);
    }

    public static void debug(String message) {
        log(message, DEFAULT_TAG);
    }

    /**
     * Swaps the arguments into log's message-then-tag order.
     */
    public static void debug(String tag, String message) {
        log(message, tag);
    }

    public static void info(String message) {
        info(DEFAULT_TAG, message);
    }

    public static void info(String tag, String message) {
        if (isEnabled()) Log.i(tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void warn(String message) {
        warn(DEFAULT_TAG, message);
    }

    public static void warn(String tag, String message) {
        if (isEnabled()) Log.w(tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void error(String message) {
        error(DEFAULT_TAG, message);
    }

    /**
     * Error lines are not checked by isEnabled, so they reach the log in every build.
     */
    public static void error(String tag, String message) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(message), throwable);
    }

    /** A line under [tag] at the android.util.Log [priority] (2 verbose ... 6 error), in debuggable builds. */
    public static void log(String tag, String message, int priority) {
        // A priority outside Log.VERBOSE..Log.ASSERT (2..7) is written as DEBUG. For example, 0 or
        // 8 becomes 3, while 7 (ASSERT) passes as is.
        if (isEnabled()) Log.println(priority < Log.VERBOSE || priority > Log.ASSERT ? Log.DEBUG : priority,
                tag == null ? DEFAULT_TAG : tag, String.valueOf(message));
    }
}
