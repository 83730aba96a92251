// Stand-in for RewardVideoAD of the Tencent GDT ad SDK (not served by any registry): only the members the code calls.
// It never has an ad: every load answers "no ad" through its callback.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    private ServerSideVerificationOptions serverSideVerificationOptions;
    private boolean shown;

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }

    /** Loads a reward video: the stand-in has none, so the listener hears "no ad". */
    public void loadAD() {
        if (listener != null) {
            listener.onError(new AdError(5004, "no ad"));
        }
    }

    /** Nothing was loaded, so nothing is shown. */
    public void showAD() {
    }

    /** Whether the loaded ad was shown already; none was. */
    public boolean hasShown() {
        return shown;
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
}
