// Stand-in for TTAdNative of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {
    interface FeedAdListener {
        default void onError(int code, String message) {
        }

        default void onFeedAdLoad(List<TTFeedAd> ads) {
        }
    }

    interface DrawFeedAdListener {
        default void onError(int code, String message) {
        }

        default void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        }
    }

    interface NativeExpressAdListener {
        default void onError(int code, String message) {
        }

        default void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        }
    }

    interface FullScreenVideoAdListener {
        default void onError(int code, String message) {
        }

        default void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        }

        default void onFullScreenVideoCached() {
        }

        default void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        }
    }

    interface RewardVideoAdListener {
        default void onError(int code, String message) {
        }

        default void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        }

        default void onRewardVideoCached() {
        }

        default void onRewardVideoCached(TTRewardVideoAd ad) {
        }
    }

    interface CSJSplashAdListener {
        default void onSplashLoadSuccess(CSJSplashAd ad) {
        }

        default void onSplashLoadFail(CSJAdError error) {
        }

        default void onSplashRenderSuccess(CSJSplashAd ad) {
        }

        default void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
        }
    }

    /** The error code of a load the stand-in SDK answers: no ad. */
    int NO_AD = 20001;
    /** The error message of a load the stand-in SDK answers: no ad. */
    String NO_AD_MESSAGE = "Pangle SDK not available: no ad";

    default void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    default void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    default void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    default void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    default void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        listener.onError(NO_AD, NO_AD_MESSAGE);
    }

    default void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
        listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MESSAGE));
    }
}
