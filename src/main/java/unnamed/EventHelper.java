package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** When the analytics events were last sent: the day, as the analytics date text. */
public class EventHelper {
    private static final String PREFS = "analytics_days";
    private static final String KEY_LAST_DAY = "last_day";

    private SharedPreferences prefs() {
        Context context = AppManager2.getApplication();
        return context != null ? context.getSharedPreferences(PREFS, Context.MODE_PRIVATE) : null;
    }

    /** The last day events were sent ("" when none was recorded). */
    public String getLastDay() {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(KEY_LAST_DAY, "") : "";
    }

    public void setLastDay(String day) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(KEY_LAST_DAY, day).apply();
        }
    }
}
