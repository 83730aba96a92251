// Stand-in for KsInterstitialAd of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

import android.app.Activity;
import java.util.Map;

public interface KsInterstitialAd {
    interface AdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShow() {
        }

        default void onAdClosed() {
        }

        default void onPageDismiss() {
        }

        default void onVideoPlayError(int code, int extra) {
        }

        default void onVideoPlayEnd() {
        }

        default void onVideoPlayStart() {
        }

        default void onSkippedAd() {
        }
    }

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    /** The ad's extra information (its price among it). */
    Map<String, Object> getMediaExtraInfo();
}
