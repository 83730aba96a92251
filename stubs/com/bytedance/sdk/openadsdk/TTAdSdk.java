// Stand-in for TTAdSdk of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager AD_MANAGER = context -> new TTAdNative() {
    };

    private TTAdSdk() {
    }

    public interface Callback {
        default void success() {
        }

        default void fail(int code, String msg) {
        }
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }

    /** The stand-in SDK never starts. */
    public static boolean isSdkReady() {
        return false;
    }

    public static void init(Context context, TTAdConfig config) {
    }

    /** The stand-in SDK cannot start: the start fails through the callback. */
    public static void start(Callback callback) {
        if (callback != null) {
            callback.fail(-1, "Pangle SDK not available");
        }
    }
}
