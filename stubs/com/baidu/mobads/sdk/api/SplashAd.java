// Stand-in for SplashAd of the Baidu Mobads SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.baidu.mobads.sdk.api;

import android.view.ViewGroup;
import android.content.Context;
import java.util.LinkedHashMap;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final RequestParameters parameters;
    private final SplashInteractionListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.parameters = parameters;
        this.listener = listener;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    private boolean destroyed;

    public void setAppSid(String appSid) {
    }

    /** Loads a splash ad: the stand-in has none, so the listener hears "no ad". */
    public void load() {
        if (listener != null && !destroyed) {
            listener.onAdFailed("no ad");
        }
    }

    /** Nothing was loaded, so nothing is shown in the container. */
    public void show(ViewGroup container) {
    }

    /** Price of the loaded ad; none loaded. */
    public String getPECPM() {
        return "";
    }

    /** Price level of the loaded ad; none loaded. */
    public String getECPMLevel() {
        return "";
    }

    public void destroy() {
        destroyed = true;
    }
}
