// Stand-in for SplashAD of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private final int fetchDelay;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    private boolean destroyed;

    /** Fetches a splash ad without showing it: the stand-in has none, so the listener hears "no ad". */
    public void fetchAdOnly() {
        if (listener != null && !destroyed) {
            listener.onNoAD(new AdError(5004, "no ad"));
        }
    }

    /** Nothing was fetched, so nothing is shown in the container. */
    public void showAd(ViewGroup container) {
    }

    /** eCPM of the fetched ad in cents; -1: none fetched. */
    public int getECPM() {
        return -1;
    }

    /** Price level of the fetched ad; none fetched. */
    public String getECPMLevel() {
        return null;
    }

    /** Extra information of the fetched ad; none fetched. */
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    /** Tells the network its bid lost; the stand-in reports nowhere. */
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /** Tells the network its bid won; the stand-in reports nowhere. */
    public void sendWinNotification(int price) {
    }
}
