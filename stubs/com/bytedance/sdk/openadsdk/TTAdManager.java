// Stand-in for TTAdManager of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    /** The stand-in SDK asks for no permission. */
    default void requestPermissionIfNecessary(Context context) {
    }

    /** The token a server-side bid is requested with; the stand-in SDK has none (not started). */
    default String getBiddingToken(AdSlot adSlot, boolean isExpress, int adType) {
        return null;
    }

    /** The version of the network's plugin; the stand-in SDK has no plugin. */
    default String getPluginVersion() {
        return null;
    }
}
