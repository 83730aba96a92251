// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) ad loader: the base of one ad source's load.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import com.yao.guang.adcore.global.AdSourceType;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import unnamed.AdCallback;
import unnamed.AdCallbackBridge;
import unnamed.AdContainer;
import unnamed.AdListener3;
import unnamed.AdRequest;
import unnamed.AdSourceConfig;
import unnamed.AdWrapper;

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
        initNames(context);
        if (container instanceof AdContainer) {
            this.adContainer = (AdContainer) container;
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
        this.adContainer = container;
        initNames(context);
    }

    /** Fills the names the network adapters read the loader's context, listener, label and placement id under. */
    private void initNames(Context context) {
        this.context = context;
        this.adListener = adCallback;
        this.positionId = LABEL;
        this.adPlaceId = item != null ? item.getAdId() : null;
        this.listener = adListener;
        this.logTag = LABEL;
        this.placementId = adPlaceId;
        this.slotId = adPlaceId;
        this.adPositionId = adPlaceId;
        this.codeId = adPlaceId;
        this.errorMessage = LABEL;
    }

    /** The same listener, placement id and label under the names other adapters read them. */
    protected AdListener3 listener;
    protected String logTag;
    protected String placementId;
    protected String slotId;
    protected String adPositionId;
    protected String codeId;
    /** The label again, as the Baidu express feed adapter logs it. */
    protected String errorMessage;
    /** The holder of the ad's view. */
    protected AdContainer adContainer;
    /** The loaded native ad, once the network delivered one. */
    protected AdWrapper<?> feedAd;
    /** Load state ({@link unnamed.PlaybackStatus}: 2 loaded); {@code status} is the same under another name. */
    protected int loadState;
    protected int status;
    /** The loaded native ad under another adapter's name. */
    protected AdWrapper<?> adWrapper;

    /** Records why the load failed (as {@link #setFailMessage}). */
    protected void reportFailure(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as {@link #setFailMessage}). */
    protected void markLoadFailed(String message) {
        setFailMessage(message);
    }

    /** The load failed with the message: records it (as {@link #setFailMessage}). */
    protected void notifyFailure(String message) {
        setFailMessage(message);
    }

    /** The load failed: as {@link #loadNext}. */
    protected void reloadAdInternal() {
        loadNext();
    }

    /** Extra information sent with the ad request (as {@link #getExtraInfo}). */
    public String buildExtraInfo(boolean hasMetaInfo) {
        return getExtraInfo(hasMetaInfo);
    }

    /** The load failed: as {@link #loadNext}. */
    protected void loadNextAd() {
        loadNext();
    }

    /** The load failed: as {@link #loadNext}. */
    protected void notifyLoadFailed() {
        loadNext();
    }

    /** As {@link #dispatchShow}. */
    protected void notifyLoaded() {
        dispatchShow();
    }

    /** As {@link #dispatchShow}. */
    protected void notifyAdShown() {
        dispatchShow();
    }

    /** As {@link #dispatchShow}. */
    protected void displayAd(Activity activity) {
        dispatchShow();
    }

    /** The load failed: as {@link #loadNext}. */
    protected void dispatchFailure() {
        loadNext();
    }

    /** The load failed: as {@link #loadNext}. */
    protected void retryLoad() {
        loadNext();
    }

    /** Records why the load failed (as {@link #setFailMessage}). */
    protected void recordEvent(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed (as {@link #setFailMessage}). */
    protected void reportError(String message) {
        setFailMessage(message);
    }

    /** The ad was shown: tells the listener. */
    protected void dispatchShow() {
        if (adCallback != null) {
            adCallback.onAdShowed();
        }
    }

    /** The context the loader was made with. */
    protected Context context;
    /** The listener of the loader's events (the same object as adCallback). */
    protected AdListener3 adListener;
    /** The label (position id) the loader was made with, as the network adapters log it. */
    protected String positionId;
    /** The network's placement id this loader loads. */
    protected String adPlaceId;
    private String failMessage;

    /** Loads the ad from the network (adapters override this or {@link #load}). */
    public void loadAd() {
        load();
    }

    /** Loads the ad from the network. */
    public void load() {
    }

    /** Shows the loaded ad in the activity (adapters override this or {@link #showAd}). */
    public void show(Activity activity) {
        showAd(activity);
    }

    /** Shows the loaded ad in the activity (adapters override this or {@link #attachAdView}). */
    public void showAd(Activity activity) {
        attachAdView(activity);
    }

    /** Puts the loaded ad's view into the holder. */
    public void attachAdView(Activity activity) {
    }

    /** The ad could not be shown: records why and tells the listener. */
    protected void applyEmptyLoadMessage2(int code, String message) {
        setFailMessage(message);
        if (adCallback != null) {
            adCallback.onAdFailed();
        }
    }

    /** Records why the load failed (as {@link #setFailMessage}). */
    protected void applyErrorMessage(String message) {
        setFailMessage(message);
    }

    /** The load failed: as {@link #loadNext}. */
    protected void handleLoadFailure() {
        loadNext();
    }

    /** The kind of ad this loader loads (as {@link #getAdSourceType}). */
    public AdSourceType getSourceType() {
        return getAdSourceType();
    }

    /** Whether this loader may load at all. */
    public boolean isEnabled() {
        return true;
    }

    /** The kind of ad this loader loads. */
    public AdSourceType getAdSourceType() {
        return null;
    }

    /** Records why the load failed. */
    protected void setFailMessage(String message) {
        this.failMessage = message;
    }

    public String getFailMessage() {
        return failMessage;
    }

    /** The load failed: tells the listener, which goes on to the next source. */
    protected void loadNext() {
        if (adCallback != null) {
            adCallback.onAdFailed();
        }
    }

    /** The user id sent with reward requests; the stand-in SDK knows no user. */
    protected String getUserId() {
        return "";
    }

    /** Extra information sent with the ad request, as a JSON object; the stand-in sends none. */
    public String getExtraInfo(boolean hasMetaInfo) {
        return new org.json.JSONObject().toString();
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
