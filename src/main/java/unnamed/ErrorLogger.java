package unnamed;

import android.util.Log;

/** Logs a caught exception with the step that failed. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logError(String tag, Throwable e, String step) {
        Log.e(tag, step + " failed", e);
    }
}
