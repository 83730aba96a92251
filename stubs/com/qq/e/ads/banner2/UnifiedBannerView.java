// Stand-in for UnifiedBannerView of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener, Map headers, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    private int refreshSeconds;
    private boolean destroyed;

    /** Loads a banner: the stand-in has none, so the listener hears "no ad". */
    public void loadAD() {
        if (listener != null && !destroyed) {
            listener.onNoAD(new AdError(5004, "no ad"));
        }
    }

    /** Seconds between banner refreshes (0: no refresh). */
    public void setRefresh(int refreshSeconds) {
        this.refreshSeconds = refreshSeconds;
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

    /** Tells the network its bid lost; the stand-in reports nowhere. */
    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /** Tells the network its bid won; the stand-in reports nowhere. */
    public void sendWinNotification(int price) {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
