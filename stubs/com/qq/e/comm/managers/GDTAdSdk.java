// Stand-in for GDTAdSdk of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.comm.managers;

import android.content.Context;

public final class GDTAdSdk {
    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** The SDK is not present: starting it always fails, so no ad is ever loaded. */
    public static void start(OnStartListener listener) {
        if (listener != null) {
            listener.onStartFailed(new IllegalStateException("GDT SDK not available (stand-in), app id " + appId));
        }
    }

    public interface OnStartListener {
        default void onStartSuccess() {
        }

        default void onStartFailed(Exception e) {
        }
    }

    private static final GDTADManager MANAGER = new GDTADManager();

    /** The SDK's manager (the SDK spells it "Manger"). */
    public static GDTADManager getGDTAdManger() {
        return MANAGER;
    }
}
