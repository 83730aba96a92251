// Stand-in for NativeResponse of the Baidu Mobads SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public interface NativeResponse {
    void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener);

    void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener);

    String getPECPM();

    /** The ad's style (37: video feed). */
    int getStyleType();

    String getECPMLevel();

    String getIconUrl();

    String getTitle();

    String getDesc();

    String getBrandName();

    /** 2: a download ad. */
    int getAdActionType();

    String getVideoUrl();

    int getDuration();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getBaiduLogoUrl();

    void recordImpression(View view);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
            AdInteractionListener listener);

    interface AdInteractionListener {
        default void onADExposed() {
        }

        default void onADExposureFailed(int errorCode) {
        }

        default void onADStatusChanged() {
        }

        default void onAdClick() {
        }

        default void onAdUnionClick() {
        }
    }
}
