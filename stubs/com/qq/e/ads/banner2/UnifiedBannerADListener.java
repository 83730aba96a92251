// Stand-in for UnifiedBannerADListener of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    default void onNoAD(AdError error) {
    }

    default void onADReceive() {
    }

    default void onADExposure() {
    }

    default void onADClosed() {
    }

    default void onADClicked() {
    }

    default void onADLeftApplication() {
    }
}
