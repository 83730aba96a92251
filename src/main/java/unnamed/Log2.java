package unnamed;

import android.util.Log;

/** Debug log of the reflection helpers (ObjectFieldSearcher). */
public final class Log2 {
    private static final String TAG = "Log2";

    private Log2() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
