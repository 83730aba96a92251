// Stand-in for TTNativeExpressAd of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.app.Activity;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

public interface TTNativeExpressAd {
    interface ExpressAdInteractionListener {
        default void onAdClicked(View view, int type) {
        }

        default void onAdShow(View view, int type) {
        }

        default void onRenderFail(View view, String msg, int code) {
        }

        default void onRenderSuccess(View view, float width, float height) {
        }
    }

    MediationNativeManager getMediationManager();

    void setExpressInteractionListener(ExpressAdInteractionListener listener);

    /** Renders the ad; the listener hears how it went. */
    void render();

    View getExpressAdView();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void destroy();
}
