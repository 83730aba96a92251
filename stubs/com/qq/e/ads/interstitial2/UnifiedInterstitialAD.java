// Stand-in for UnifiedInterstitialAD of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map headers, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean destroyed;

    /** Loads a full-screen interstitial: the stand-in has none, so the listener hears "no ad". */
    public void loadFullScreenAD() {
        if (listener != null && !destroyed) {
            listener.onNoAD(new AdError(5004, "no ad"));
        }
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void showFullScreenAD(Activity activity) {
    }

    /** eCPM of the loaded ad in cents; -1: none loaded. */
    public int getECPM() {
        return -1;
    }

    /** Price level of the loaded ad; none loaded. */
    public String getECPMLevel() {
        return null;
    }

    /** Extra information of the loaded ad; none loaded. */
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    /** Tells the network its bid lost; the stand-in reports nowhere. */
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /** Tells the network its bid won; the stand-in reports nowhere. */
    public void sendWinNotification(int price) {
    }

    public void destroy() {
        destroyed = true;
        mediaListener = null;
    }
}
