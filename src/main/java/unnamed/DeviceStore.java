/*
 * Stores boolean flags by key in one private preferences file; a null context or key makes save do
 * nothing and get return false, and an unset key reads false.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Flags kept on the device by the ad SDK, one per key. */
public final class DeviceStore {
    private static final String NAME = "device_store";

    private DeviceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Marks the key as set. */
    public static void save(Context context, String key) {
        save(context, key, true);
    }

    public static void save(Context context, String key, boolean value) {
        if (context == null || key == null) {
            return;
        }
        // apply writes to disk in the background, but a get right after it already reads the new
        // value.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean get(Context context, String key) {
        return context != null && key != null && prefs(context).getBoolean(key, false);
    }
}
