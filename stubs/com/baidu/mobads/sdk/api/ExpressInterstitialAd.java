// Stand-in for ExpressInterstitialAd of the Baidu Mobads SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import java.util.LinkedHashMap;

public class ExpressInterstitialAd {
    private final Context context;
    private final String adPlaceId;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void biddingSuccess(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }

    public void biddingFail(LinkedHashMap<String, Object> params, BiddingListener listener) {
    }
}
