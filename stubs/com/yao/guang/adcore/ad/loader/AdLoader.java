// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) ad loader: the base of one ad source's load.
package com.yao.guang.adcore.ad.loader;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import unnamed.AdCallback;
import unnamed.AdCallbackBridge;
import unnamed.AdContainer;
import unnamed.AdListener3;
import unnamed.AdRequest;
import unnamed.AdSourceConfig;

public abstract class AdLoader {

    /** What the ad source told about the loaded ad. */
    public static class AdInfo {
        private String url;
        private String backupUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBackupUrl() {
            return backupUrl;
        }

        public void setBackupUrl(String backupUrl) {
            this.backupUrl = backupUrl;
        }
    }

    /** The network request this loader was made for. */
    protected AdRequest adRequest;
    /** The network's ad type code of this loader. */
    protected int adType;
    private AdInfo adInfo;

    protected AdLoader() {
    }

    protected AdLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
        this.item = item;
        this.TAG = getClass().getSimpleName();
        this.LABEL = label;
        if (listener instanceof AdListener3) {
            this.adCallback = (AdListener3) listener;
        }
    }

    /** A network source's loader: the request it was made for, its position, its listener and its holder. */
    protected AdLoader(Context context, AdRequest request, PositionConfigBean.PositionConfigItem item,
            AdListener3 callback, AdContainer container, String label) {
        this.adRequest = request;
        this.item = item;
        this.adCallback = callback;
        this.TAG = getClass().getSimpleName();
        this.LABEL = label;
    }

    /** Log tag of this loader. */
    protected String TAG;
    /** The label (position id) the loader was made with, shown in its logs. */
    protected String LABEL;
    /** The source type code this loader reports its bids under. */
    protected int SOURCE_TYPE;
    /** Listener of the loader's events. */
    protected AdListener3 adCallback;
    /** Bidding state of this loader (5: the bid was won). */
    protected int bidStatus;
    private PositionConfigBean.PositionConfigItem item;
    private boolean topBid;

    /** The position configuration the loader was made for. */
    public PositionConfigBean.PositionConfigItem getItem() {
        return item;
    }

    /** The loader's price: its eCPM. */
    public double getPrice() {
        return getEcpm();
    }

    public void updateEcpm(double ecpm) {
        setEcpm(ecpm);
    }

    /** Whether this loader holds the highest bid of its position. */
    public boolean isTopBid() {
        return topBid;
    }

    public void setTopBid(boolean topBid) {
        this.topBid = topBid;
    }

    /** Whether this source takes part in bidding; a plain loader does not. */
    public boolean isBiddingEnabled() {
        return false;
    }

    /** Told when this loader won the bidding against the given loader; a plain loader reports nothing. */
    public void notifyBiddingSuccess(AdLoader loser) {
    }

    /** Reads the bid response into the bidding report; a plain loader has no bid response. */
    public void reportBidResult() {
    }

    /** Told when this loader lost the bidding to the given loader; a plain loader reports nothing. */
    public void notifyBiddingFail(AdLoader winner) {
    }
    private String adId;
    private double ecpm;

    public AdRequest getAdRequest() {
        return adRequest;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    /** No ad is loaded by the stand-in, so there is no ad information until a source sets one. */
    public AdInfo getAdInfo() {
        return adInfo;
    }

    protected void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }
}
