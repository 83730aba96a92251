// Stand-in for JPush's cn.jpush.android.api.JPushInterface (JPush is not served by any registry). There is no
// JPush server to register with: the device gets no registration id ("") and no push arrives; tags are kept
// locally.
package cn.jpush.android.api;

import android.content.Context;

import cn.jpush.android.data.JPushCollectControl;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static boolean debug;
    private static boolean initialized;
    private static JPushCollectControl collectControl;
    private static int badge;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setCollectControl(Context context, JPushCollectControl control) {
        collectControl = control;
    }

    /** The device's JPush registration id: "" (never registered). */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
        badge = number;
    }

    public static void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static Set<String> getLocalTags() {
        return new LinkedHashSet<>(tags);
    }
}
