package unnamed;

import android.os.Build;
import android.view.Surface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** Helpers of the analytics events: device facts and merging of property objects. */
public final class AdDebugHelper {

    private AdDebugHelper() {
    }

    /** The device's maker ("" when unknown). */
    public static String getSdkInfo() {
        String maker = Build.MANUFACTURER;
        return maker != null ? maker.trim() : "";
    }

    /** The screen's width in the device's natural orientation. */
    public static int getOrientation(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? width : height;
    }

    /** The screen's height in the device's natural orientation. */
    public static int getScreenMode(int rotation, int width, int height) {
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180 ? height : width;
    }

    /** Puts every property of the source into the destination (a source's value wins). */
    public static void mergeJson(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                dest.put(key, source.opt(key));
            } catch (JSONException ignored) {
                // a key JSON cannot hold is left out
            }
        }
    }

    /** Same as {@link #mergeJson}: the profile's properties updated from the source. */
    public static void copyJson(JSONObject source, JSONObject dest) {
        mergeJson(source, dest);
    }

    /** Same as {@link #getOrientation}: the natural screen width. */
    public static int getScreenWidth(int rotation, int width, int height) {
        return getOrientation(rotation, width, height);
    }

    /** Same as {@link #getScreenMode}: the natural screen height. */
    public static int getScreenHeight(int rotation, int width, int height) {
        return getScreenMode(rotation, width, height);
    }

    /** The Android version ("" when unknown). */
    public static String getSystemInfo() {
        String release = Build.VERSION.RELEASE;
        return release != null ? release : "";
    }
}
