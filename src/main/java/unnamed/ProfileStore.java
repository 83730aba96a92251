package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** The analytics user profile's properties, kept on the device as one JSON object. */
public class ProfileStore {
    private static final String PREFS = "analytics_profile";
    private static final String KEY = "profile";

    private SharedPreferences prefs() {
        Context context = AppManager2.getApplication();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    /** The stored properties (empty when none are stored). */
    public JSONObject load() {
        SharedPreferences prefs = prefs();
        String raw = prefs != null ? prefs.getString(KEY, null) : null;
        if (raw != null) {
            try {
                return new JSONObject(raw);
            } catch (JSONException ignored) {
                // unreadable: start again from an empty profile
            }
        }
        return new JSONObject();
    }

    public void save(JSONObject properties) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY, properties != null ? properties.toString() : "{}").apply();
        }
    }
}
