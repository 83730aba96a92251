// Stand-in for ExpressResponse of the Baidu Mobads SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.baidu.mobads.sdk.api;

import android.view.View;
import java.util.LinkedHashMap;

public interface ExpressResponse {
    void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener);

    /** Whether the ad can still be shown. */
    boolean isAdAvailable();

    View getExpressAdView();

    int getStyleType();

    void bindInteractionActivity(android.app.Activity activity);

    String getPECPM();

    String getECPMLevel();

    void setInteractionListener(ExpressInteractionListener listener);

    void setAdDislikeListener(ExpressDislikeListener listener);

    void setAdCloseListener(ExpressCloseListener listener);

    void render();

    interface ExpressCloseListener {
        default void onAdClose(ExpressResponse response) {
        }
    }

    interface ExpressDislikeListener {
        default void onDislikeWindowShow() {
        }

        default void onDislikeItemClick(String reason) {
        }

        default void onDislikeWindowClose() {
        }
    }

    interface ExpressInteractionListener {
        default void onAdClick() {
        }

        default void onAdExposed() {
        }

        default void onAdRenderFail(View adView, String reason, int code) {
        }

        default void onAdRenderSuccess(View adView, float width, float height) {
        }

        default void onAdUnionClick() {
        }
    }
}
