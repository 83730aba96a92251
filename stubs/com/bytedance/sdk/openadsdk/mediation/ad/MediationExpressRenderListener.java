// Stand-in for MediationExpressRenderListener of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationExpressRenderListener {
    default void onRenderFail(View view, String msg, int code) {
    }

    default void onRenderSuccess(View view, float width, float height, boolean isExpress) {
    }

    default void onAdClick() {
    }

    default void onAdShow() {
    }
}
