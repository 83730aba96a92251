// Stand-in for TTAdManager of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {
    TTAdNative createAdNative(Context context);

    /** The stand-in SDK asks for no permission. */
    default void requestPermissionIfNecessary(Context context) {
    }
}
