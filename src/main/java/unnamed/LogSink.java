package unnamed;

import android.util.Log;

/** Debug log of the widget, weather and push parts: writes each line to the Android log under its tag. */
public final class LogSink {
    private LogSink() {
    }

    public static void log(String tag, Object message) {
        Log.d(tag == null ? "LogSink" : tag, String.valueOf(message));
    }
}
