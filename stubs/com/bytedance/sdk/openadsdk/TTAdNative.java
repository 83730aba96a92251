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
}
