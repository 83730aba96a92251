// Stand-in for BaiduNativeManager of the Baidu Mobads SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.List;

public class BaiduNativeManager {
    private final Context context;
    private final String adPlaceId;

    public BaiduNativeManager(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setAppSid(String appSid) {
    }

    /** Loads feed ads: the stand-in has none, so the listener hears "no ad". */
    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        if (listener != null) {
            listener.onNoAd(0, "no ad", null);
        }
    }

    /** Loads express ads: the stand-in has none, so the listener hears "no ad". */
    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        if (listener != null) {
            listener.onNoAd(0, "no ad", null);
        }
    }

    public interface FeedAdListener {
        default void onNativeLoad(List<NativeResponse> list) {
        }

        default void onNativeFail(int errorCode, String message, NativeResponse response) {
        }

        default void onNoAd(int errorCode, String message, NativeResponse response) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void onLpClosed() {
        }
    }

    public interface ExpressAdListener {
        default void onNativeLoad(List<ExpressResponse> list) {
        }

        default void onNativeFail(int errorCode, String message, ExpressResponse response) {
        }

        default void onNoAd(int errorCode, String message, ExpressResponse response) {
        }

        default void onVideoDownloadSuccess() {
        }

        default void onVideoDownloadFailed() {
        }

        default void onLpClosed() {
        }
    }
}
