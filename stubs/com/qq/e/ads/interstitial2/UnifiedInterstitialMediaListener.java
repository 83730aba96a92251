// Stand-in for UnifiedInterstitialMediaListener of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    default void onVideoInit() {
    }

    default void onVideoLoading() {
    }

    default void onVideoReady(long videoDuration) {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoComplete() {
    }

    default void onVideoError(AdError error) {
    }

    default void onVideoPageOpen() {
    }

    default void onVideoPageClose() {
    }
}
