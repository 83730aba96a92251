// Stand-in for CSJSplashAd of the Pangle (CSJ) ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;
import java.util.Map;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public interface CSJSplashAd {
    interface SplashAdListener {
        default void onSplashAdShow(CSJSplashAd ad) {
        }

        default void onSplashAdClick(CSJSplashAd ad) {
        }

        default void onSplashAdClose(CSJSplashAd ad, int closeType) {
        }
    }

    void setSplashAdListener(SplashAdListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    /** The ad's interaction type (4: download). */
    int getInteractionType();

    MediationBaseManager getMediationManager();

    Map<String, Object> getMediaExtraInfo();

    View getSplashView();

    /** Shows the splash ad in the container. */
    void showSplashView(ViewGroup container);
}
