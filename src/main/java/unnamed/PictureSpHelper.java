/*
 * Static helpers that read and write booleans and strings in one private SharedPreferences file
 * named PictureSpUtils. The file is opened on first use and then cached.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PictureSpHelper {

    /**
     * The first caller's context opens the file; later calls reuse this instance whatever context
     * they pass.
     */
    private static SharedPreferences sharedPreferences;

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void putString2(Context context, String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so the caller does
        // not wait.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("PictureSpUtils", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }
}
