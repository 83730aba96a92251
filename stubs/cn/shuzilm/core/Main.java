// Stand-in for the Shuzilm device-id SDK's cn.shuzilm.core.Main (not served by any registry): only the members the
// app's code uses. Without the SDK no id is found: the queries answer an empty id.
package cn.shuzilm.core;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class Main {
    private static final Map<String, String> CONFIG = new HashMap<>();
    private static volatile boolean initialized;

    private Main() {
    }

    /** Receives an id found by the SDK. */
    public interface Listener {
        void handler(String id);
    }

    public static void init(Context context, String appKey) {
        initialized = context != null && appKey != null && !appKey.isEmpty();
    }

    public static void setConfig(String key, String value) {
        synchronized (CONFIG) {
            CONFIG.put(key, value);
        }
    }

    /** The device's query id: none without the SDK, so the listener gets an empty id. */
    public static void getQueryID(Context context, String channel, String message, int flag, Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }

    /** The device's label: none without the SDK, so the listener gets an empty label. */
    public static void getDeviceLabel(int flag, Listener listener) {
        if (listener != null) {
            listener.handler("");
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
