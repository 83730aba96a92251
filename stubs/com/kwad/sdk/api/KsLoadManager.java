// Stand-in for KsLoadManager of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    interface DrawAdListener {
        default void onError(int code, String msg) {
        }

        default void onDrawAdLoad(List<KsDrawAd> ads) {
        }
    }

    interface FullScreenVideoAdListener {
        default void onError(int code, String msg) {
        }

        default void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads) {
        }

        default void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads) {
        }
    }

    interface InterstitialAdListener {
        default void onError(int code, String msg) {
        }

        default void onRequestResult(int adNumber) {
        }

        default void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
        }
    }

    interface RewardVideoAdListener {
        default void onError(int code, String msg) {
        }

        default void onRewardVideoResult(List<KsRewardVideoAd> ads) {
        }

        default void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
        }
    }

    interface SplashScreenAdListener {
        default void onError(int code, String msg) {
        }

        default void onRequestResult(int adNumber) {
        }

        default void onSplashScreenAdLoad(KsSplashScreenAd ad) {
        }
    }
}
