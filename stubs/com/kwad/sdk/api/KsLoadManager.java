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

    /** Token for a server-side bid request of the scene; empty: the stand-in SDK makes none. */
    default String getBidRequestToken(KsScene scene) {
        return "";
    }

    /** Loads draw ads: the stand-in has none, so the listener hears "no ad". */
    default void loadDrawAd(KsScene scene, DrawAdListener listener) {
        if (listener != null) {
            listener.onError(40003, "no ad");
        }
    }

    /** Loads an interstitial: the stand-in has none, so the listener hears "no ad". */
    default void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        if (listener != null) {
            listener.onError(40003, "no ad");
        }
    }

    /** Loads a full-screen video: the stand-in has none, so the listener hears "no ad". */
    default void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        if (listener != null) {
            listener.onError(40003, "no ad");
        }
    }

    /** Loads a splash ad: the stand-in has none, so the listener hears "no ad". */
    default void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        if (listener != null) {
            listener.onError(40003, "no ad");
        }
    }

    /** Loads a reward video: the stand-in has none, so the listener hears "no ad". */
    default void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        if (listener != null) {
            listener.onError(40003, "no ad");
        }
    }
}
