package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** Records of permission prompts (keyed by tag), kept in their own SharedPreferences file. */
public class PermissionRecordStore {
    private static final String FILE = "permission_records";

    private SharedPreferences prefs() {
        return AppManager2.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public void remove(String tag) {
        prefs().edit().remove(tag).apply();
    }

    public void clear() {
        prefs().edit().clear().apply();
    }
}
