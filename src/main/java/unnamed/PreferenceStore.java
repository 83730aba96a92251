package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file. */
public class PreferenceStore {
    private final SharedPreferences preferences;

    public PreferenceStore(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    /** The app's default key-value store (the same as BitmapStore.getPreferences()). */
    public static com.blankj.utilcode.util.SPUtils getPreferences() {
        return com.blankj.utilcode.util.SPUtils.getInstance();
    }
}
