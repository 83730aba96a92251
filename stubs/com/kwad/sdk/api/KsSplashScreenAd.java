// Stand-in for KsSplashScreenAd of the Kuaishou ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import java.util.Map;

public interface KsSplashScreenAd {
    interface SplashScreenAdInteractionListener {
        default void onAdClicked() {
        }

        default void onAdShowError(int code, String extra) {
        }

        default void onAdShowEnd() {
        }

        default void onAdShowStart() {
        }

        default void onSkippedAd() {
        }

        default void onDownloadTipsDialogShow() {
        }

        default void onDownloadTipsDialogDismiss() {
        }

        default void onDownloadTipsDialogCancel() {
        }
    }

    /** The splash ad's view, telling the listener its events. */
    View getView(Context context, SplashScreenAdInteractionListener listener);

    /** The ad's extra information (its price among it). */
    Map<String, Object> getMediaExtraInfo();
}
