package unnamed;

import android.util.Log;

/**
 * Logger of the ad SDK. Writes through android.util.Log while debugging is on (off by default,
 * as in a release build). The callers pass a tag, a message and sometimes a level or flag, which
 * only goes into the line.
 */
public final class AdLogger {
    private static volatile boolean debug;

    private AdLogger() {
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean isEnabled() {
        return debug;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static boolean isVerboseEnabled() {
        return debug;
    }

    /** Whether the request framework logs its requests and answers (ApiRequest). */
    public static boolean isDebug() {
        return debug;
    }

    /** A detail line of the request framework (ApiRequest's answers). */
    public static void logDetail(String tag, String msg, Object... extra) {
        write(Log.VERBOSE, tag, msg, extra);
    }

    private static void write(int priority, String tag, String msg, Object[] extra) {
        if (!debug) {
            return;
        }
        String line = String.valueOf(msg);
        Throwable error = null;
        for (Object o : extra) {
            if (o instanceof Throwable) {
                error = (Throwable) o;
            }
        }
        if (error != null) {
            line = line + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag == null ? "AdLogger" : tag, line);
    }

    /** Shows a message meant for the developer; only logged here. */
    public static void showDebugMessage(Object context, String msg) {
        write(Log.DEBUG, "AdLogger", msg, new Object[0]);
    }

    public static void d(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    public static void debug(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    public static void debugLevel(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    public static void e(String tag, String msg, Object... extra) {
        write(Log.ERROR, tag, msg, extra);
    }

    public static void error(String tag, String msg, Object... extra) {
        write(Log.ERROR, tag, msg, extra);
    }

    public static void i(String tag, String msg, Object... extra) {
        write(Log.INFO, tag, msg, extra);
    }

    public static void info(String tag, String msg, Object... extra) {
        write(Log.INFO, tag, msg, extra);
    }

    public static void infoLevel(String tag, String msg, Object... extra) {
        write(Log.INFO, tag, msg, extra);
    }

    public static void log(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    /** A step that was skipped (ActivityTimer: an excluded screen). */
    public static void logSkip(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    public static void logDebug(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    public static void logDebugWithLevel(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    public static void logDismiss(String tag, String msg, Object... extra) {
        write(Log.INFO, tag, msg, extra);
    }

    public static void logError(String tag, String msg, Object... extra) {
        write(Log.ERROR, tag, msg, extra);
    }

    public static void logEvent(String tag, String msg, Object... extra) {
        write(Log.INFO, tag, msg, extra);
    }

    public static void logInfo(String tag, String msg, Object... extra) {
        write(Log.INFO, tag, msg, extra);
    }

    public static void logVerbose(String tag, String msg, Object... extra) {
        write(Log.VERBOSE, tag, msg, extra);
    }

    public static void logWarn(String tag, String msg, Object... extra) {
        write(Log.WARN, tag, msg, extra);
    }

    public static void logWithLevel(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    public static void trace(String tag, String msg, Object... extra) {
        write(Log.VERBOSE, tag, msg, extra);
    }

    public static void w(String tag, String msg, Object... extra) {
        write(Log.WARN, tag, msg, extra);
    }

    public static void warn(String tag, String msg, Object... extra) {
        write(Log.WARN, tag, msg, extra);
    }

    /** Logs a failure with its stack trace. */
    public static void logError(String tag, Throwable error) {
        write(Log.ERROR, tag, String.valueOf(error), new Object[]{error});
    }

    /** Same as {@link #logError(String, Throwable)}. */
    public static void logException(String tag, Throwable error) {
        logError(tag, error);
    }

    /** A step of an ad's load. */
    public static void logLoad(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    /** An event of an ad's load. */
    public static void logLoadEvent(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    /** An event of an ad's show. */
    public static void logShowEvent(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    /** An ad's show was asked for. */
    public static void logShowRequest(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }

    /** An ad's view was put on screen. */
    public static void logRender(String tag, String msg, Object... extra) {
        write(Log.DEBUG, tag, msg, extra);
    }
}
