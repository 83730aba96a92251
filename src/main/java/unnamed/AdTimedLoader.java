package unnamed;

import android.content.Context;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public abstract class AdTimedLoader extends AdLoader {
    protected AdTimedLoader(Context context, AdSourceConfig source, PositionConfigBean.PositionConfigItem item,
            AdCallback listener, AdCallbackBridge container, String label) {
        super(context, source, item, listener, container, label);
        if (source instanceof AdRequest) {
            this.adRequest = (AdRequest) source;
        }
        initLoaderNames();
    }

    // The names the network loaders (the Pangle ones) read the loader's label, ids, context, listener and holder
    // under, filled from the base's once it is made.

    /** The label (position id) the loader was made with, as the loaders log it. */
    protected String tag;
    protected String tagName;
    protected String logPrefix;
    protected String adTag;
    protected String errorPrefix;
    protected String title;
    /** The position id. */
    protected String posId;
    /** The network's placement (code) id this loader loads. */
    protected String adCodeId;
    protected String sourceCode;
    protected String slotName;
    protected Application application;
    protected Application appContext;
    protected Context hostContext;
    /** The listener of the loader's events. */
    protected AdListener3 callback;
    protected AdListener3 adLoaderListener;
    /** The holder of the ad's view. */
    protected AdContainer container;
    protected AdContainer sourceListener;
    /** The loaded ad as the app shows it. */
    protected AdWrapper<?> wrapper;
    /** The position's sound setting (1: muted), as the loaders read it. */
    protected int soundMode;
    protected int muteSetting;
    protected int mute;
    protected int muteState;
    protected int mutedState;
    protected int adSourceMute;
    /** The stat record of this loader's ad (the base's): what the network told about it, reported with its events. */
    protected AdPositionConfig adConfig;
    protected AdPositionConfig bidReporter;
    /** The ad markup a server-side bid won (loaded with the slot), and its price. */
    protected String bid;
    protected String bidId;
    protected Double bidPrice;
    /** The win (impression) and loss notice addresses of a server-side bid, as JSON arrays. */
    protected String impressionUrls;
    protected String noticeUrls;
    /** The loader that won the bidding against this one. */
    protected AdLoader currentAdLoader;
    /** The prime slot id, load sequence and session the network's requests carry. */
    protected String primeRit;
    protected int adLoadSeq;
    protected String sessionId;
    /** The cookie the ad requests carry. */
    protected String cookie;
    /** The parameters of the position's load this loader runs in. */
    protected AdRequestParams2 requestParams;

    private boolean silentBidding;
    private int biddingType;
    private BiddingConfig biddingConfig;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private Runnable timeoutTask;

    /** The floor price of a server-side bid. */
    public static class BiddingConfig {
        private Double floorPrice;

        public Double getFloorPrice() {
            return floorPrice;
        }

        public void setFloorPrice(Double floorPrice) {
            this.floorPrice = floorPrice;
        }
    }

    private void initLoaderNames() {
        tag = tagName = logPrefix = adTag = errorPrefix = title = posId = LABEL;
        adCodeId = sourceCode = slotName = adPlaceId;
        if (context != null && context.getApplicationContext() instanceof Application) {
            application = appContext = (Application) context.getApplicationContext();
        }
        hostContext = context;
        callback = adLoaderListener = adCallback;
        container = sourceListener = adContainer;
        adConfig = bidReporter = config;
        PositionConfigBean.PositionConfigItem item = getItem();
        soundMode = muteSetting = mute = muteState = mutedState = adSourceMute = item != null ? item.getMuted() : 0;
    }

    // ---- the load, with its timeout ----

    /** Loads the ad for the position's load (as {@link #loadAd()}). */
    public void loadAd(AdRequestParams2 params) {
        this.requestParams = params;
        loadAd();
    }

    /** As {@link #loadAd(AdRequestParams2)}. */
    public void loadAdInternal(AdRequestParams2 params) {
        loadAd(params);
    }

    /**
     * Loads the ad for the position's load; when it has not loaded within the timeout (milliseconds, none when 0 or
     * less), the load fails and the next source is asked.
     */
    public void loadWithTimeout(AdRequestParams2 params, String reportTag, int timeoutMillis) {
        this.requestParams = params;
        cancelTimeout();
        if (timeoutMillis > 0) {
            timeoutTask = () -> {
                timeoutTask = null;
                if (loadState != 2 && !isLoaded() && !isFailed()) {
                    setErrorMessage("load timed out after " + timeoutMillis + " ms");
                    onTimeout();
                }
            };
            timeoutHandler.postDelayed(timeoutTask, timeoutMillis);
        }
        loadAd();
    }

    /** As {@link #loadWithTimeout}. */
    public void loadWithTimeoutInternal(AdRequestParams2 params, String reportTag, int timeoutMillis) {
        loadWithTimeout(params, reportTag, timeoutMillis);
    }

    /** Stops the running load's timeout. */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutHandler.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }

    /** The load failed: its timeout stops, and the listener is told (the base's step). */
    @Override
    protected void loadNext() {
        cancelTimeout();
        super.loadNext();
    }

    /** Loads the ad from the network. */
    public void doLoad() {
        loadAd();
    }

    /** The ad is shown: tells the listener. */
    public void doShow() {
        dispatchShow();
    }

    /** A bidding source asks for its bid first; a plain one just loads. */
    public void requestBidding() {
        doLoad();
    }

    // ---- server-side bidding ----

    /** Whether this source bids on the server (set by its configuration; off unless set). */
    public boolean isSilentAd() {
        return silentBidding;
    }

    public void setSilentAd(boolean silentBidding) {
        this.silentBidding = silentBidding;
    }

    /** The network's bidding type code sent with a server-side bid. */
    public int getBiddingType() {
        return biddingType;
    }

    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    /** The server-side bid's floor price; null when none is set. */
    public BiddingConfig getBiddingConfig() {
        return biddingConfig;
    }

    public void setBiddingConfig(BiddingConfig biddingConfig) {
        this.biddingConfig = biddingConfig;
    }

    /** The server-side bid was won: keeps its markup, price and notice addresses, and loads the ad it won. */
    public void onBidSuccess(String adMarkup, Double price, String winUrls, String lossUrls) {
        this.bid = adMarkup;
        this.bidId = adMarkup;
        setBidPrice(price);
        this.impressionUrls = winUrls;
        this.noticeUrls = lossUrls;
        doLoad();
    }

    /** The bid price; it becomes the loader's eCPM. */
    public void setBidPrice(Double price) {
        this.bidPrice = price;
        if (price != null) {
            setEcpm(price);
        }
    }

    /** Lost the bidding to the winner: remembers it and sends the loss notices. */
    @Override
    public void notifyBiddingFail(AdLoader winner) {
        this.currentAdLoader = winner;
        sendTrackingUrls();
    }

    /** Sends the loss notices of a server-side bid; a plain loader has none. */
    public void sendTrackingUrls() {
    }

    /** Sends the win (impression) notices of a server-side bid; a plain loader has none. */
    public void sendImpressionUrls() {
    }

    /** Sends the click notices of a server-side bid; a plain loader has none. */
    public void sendClickTrackers() {
    }

    /** Extra information sent with the network's slot (the request's extra information, as JSON). */
    public String getMediaExtra() {
        return getExtraInfo(true);
    }

    /** As {@link #getMediaExtra}. */
    public String buildMediaExtra() {
        return getMediaExtra();
    }

    /** As {@link #getMediaExtra}. */
    public String buildExtraData() {
        return getMediaExtra();
    }

    /**
     * What the network told about the loaded ad (its bid JSON): the loaders give it under one of the names
     * {@link #getBidInfo}, {@link #getBiddingInfo}, {@link #getBidPayload} or {@link #getExtraInfo()}; null when
     * none is known.
     */
    public Object getAdMeta() {
        try {
            return getBidInfo();
        } catch (Throwable e) {
            return null;
        }
    }

    /** As {@link #getBiddingInfo}. */
    public Object getBidInfo() throws Throwable {
        return getBiddingInfo();
    }

    /** As {@link #getBidPayload}. */
    public Object getBiddingInfo() throws Throwable {
        return getBidPayload();
    }

    /** As {@link #getExtraInfo()}. */
    public Object getBidPayload() throws Throwable {
        return getExtraInfo();
    }

    /** The network's information about the loaded ad; none unless the loader reads it. */
    public Object getExtraInfo() throws Throwable {
        return null;
    }

    /** Fills the stat record from what the network told about the loaded ad; a plain loader reads nothing. */
    public void restoreAdState() {
    }

    // ---- what the loader supports ----

    /** Whether the loader's ad may be kept for a later show; a plain loader's may not. */
    public boolean isCacheEnabled() {
        return false;
    }

    /** As {@link #isCacheEnabled}. */
    public boolean supportsCaching() {
        return isCacheEnabled();
    }

    /** As {@link #isCacheEnabled}. */
    public boolean isCacheable() {
        return isCacheEnabled();
    }

    /** Whether the loader has an activity to load and show in; a plain loader has none. */
    public boolean hasActivity() {
        return false;
    }

    /** Whether the ad gives a reward; a plain loader's does not. */
    public boolean isRewardable() {
        return false;
    }

    /** As {@link #isBiddingEnabled}. */
    public boolean isBiddingSupported() {
        return isBiddingEnabled();
    }

    /** As {@link #isBiddingEnabled}. */
    public boolean isSupportBidding() {
        return isBiddingEnabled();
    }

    /** As {@link #isBiddingEnabled}. */
    public boolean isSupported() {
        return isBiddingEnabled();
    }

    /** Whether the loaded ad can be shown; nothing is loaded by a plain loader. */
    public boolean isAdReady() {
        return false;
    }

    /** Parameters reported with the loader's events; a plain loader adds none. */
    public Map<String, Object> getReportParams() {
        return new HashMap<>();
    }

    // ---- eCPM ----

    /** Whether the eCPM the network reports becomes the loader's price (for bidding sources). */
    public boolean isEcpmEnabled() {
        return isBiddingEnabled();
    }

    /** As {@link #isEcpmEnabled}. */
    public boolean shouldUpdatePrice() {
        return isEcpmEnabled();
    }

    /** As {@link #isEcpmEnabled}. */
    public boolean shouldPushEcpm() {
        return isEcpmEnabled();
    }

    /** The loader's price becomes the eCPM (as {@link #setEcpm}). */
    public void updatePrice(double ecpm) {
        setEcpm(ecpm);
    }

    /** As {@link #updatePrice}. */
    public void pushEcpmValue(double ecpm) {
        setEcpm(ecpm);
    }

    /** As {@link #updatePrice}. */
    public void updateEcpmValue(double ecpm) {
        setEcpm(ecpm);
    }

    /** As {@link #updatePrice}. */
    public void applyEcpm(double ecpm) {
        setEcpm(ecpm);
    }

    /** The stat record, where the shown ad's eCPM goes. */
    public AdPositionConfig getEcpmReporter() {
        return adConfig;
    }

    /** As {@link #getEcpmReporter}. */
    public AdPositionConfig getPriceTracker() {
        return adConfig;
    }

    /** As {@link #getEcpmReporter}. */
    public AdPositionConfig getPriceHolder() {
        return adConfig;
    }

    /** As {@link #getEcpmReporter}. */
    public AdPositionConfig getEcpmTracker() {
        return adConfig;
    }

    /** As {@link #getEcpmReporter}. */
    public AdPositionConfig getAdContainer() {
        return adConfig;
    }

    // ---- failures ----

    /** Records why the load failed (as {@link #setFailMessage}). */
    public void setErrorMessage(String message) {
        setFailMessage(message);
    }

    /** As {@link #setErrorMessage}. */
    public void setLoadError(String message) {
        setFailMessage(message);
    }

    /** As {@link #setErrorMessage}. */
    public void recordError(String message) {
        setFailMessage(message);
    }

    /** As {@link #setErrorMessage}. */
    public void recordErrorInfo(String message) {
        setFailMessage(message);
    }

    /** As {@link #setErrorMessage}. */
    public void recordLoadError(String message) {
        setFailMessage(message);
    }

    /** As {@link #setErrorMessage}. */
    public void reportLoadError(String message) {
        setFailMessage(message);
    }

    /** As {@link #setErrorMessage}. */
    public void handleError(String message) {
        setFailMessage(message);
    }

    /** Records why the ad could not be shown (as {@link #setFailMessage}). */
    public void reportShowError(String message) {
        setFailMessage(message);
    }

    /** Records why the ad could not be rendered (as {@link #setFailMessage}). */
    public void setRenderError(String message) {
        setFailMessage(message);
    }

    /** As {@link #setRenderError}. */
    public void recordRenderError(String message) {
        setFailMessage(message);
    }

    /** Records why the video could not play (as {@link #setFailMessage}). */
    public void reportVideoError(String message) {
        setFailMessage(message);
    }

    /** Records why the load failed and goes on to the next source. */
    public void reportLoadFailure(String message) {
        setFailMessage(message);
        loadNext();
    }

    /** As {@link #reportLoadFailure}. */
    public void callbackLoadError(String message) {
        reportLoadFailure(message);
    }

    /** As {@link #reportLoadFailure}. */
    public void notifyLoadFailed(String message) {
        reportLoadFailure(message);
    }

    /** As {@link #reportLoadFailure}. */
    public void notifyError(String message) {
        reportLoadFailure(message);
    }

    /** The load failed: goes on to the next source (as {@link #loadNext}). */
    public void callReset() {
        loadNext();
    }

    /** As {@link #callReset}. */
    public void reloadAd() {
        loadNext();
    }

    /** As {@link #callReset}. */
    public void notifyAdFailed() {
        loadNext();
    }

    /** As {@link #callReset}. */
    public void triggerPreload() {
        loadNext();
    }

    /** As {@link #callReset}. */
    public void onLoadFailure() {
        loadNext();
    }

    /** As {@link #callReset}. */
    public void dispatchLoadFailure() {
        loadNext();
    }

    /** The ad could not be shown: records why and tells the listener the error. */
    public void showError(int code, String message) {
        setFailMessage(message);
        if (adCallback instanceof AdErrorListener) {
            ((AdErrorListener) adCallback).onAdError(new AdError2(code, message));
        } else if (adCallback != null) {
            adCallback.onAdFailed();
        }
    }

    /** Marks the load failed: the loaded ad, if any, is let go. */
    public void markLoadFailed() {
        releaseAd();
    }

    // ---- the loaded ad ----

    /** Lets the loaded ad go (the load state goes back to not loaded). */
    public void releaseAd() {
        loadState = 0;
        wrapper = null;
    }

    /** As {@link #releaseAd}. */
    public void releaseAdState() {
        releaseAd();
    }

    /** As {@link #releaseAd}. */
    public void releaseSplashView() {
        releaseAd();
    }

    /** Shows the loaded ad in the activity; the loaders that show this way override it. */
    public void show3(Activity activity) {
    }

    /** Shows the loaded full-screen ad in the activity; the loaders that show this way override it. */
    public void showFullScreenAd(Activity activity) {
    }

    /** The loaded ad, drawn by the app, is shown: tells the listener. */
    public void showNonExpressAd() {
        dispatchShow();
    }

    /** As {@link #showNonExpressAd}. */
    public void showCachedAd() {
        dispatchShow();
    }

    /** As {@link #showNonExpressAd}. */
    public void showExpressAd(Activity activity) {
        dispatchShow();
    }

    /** The view the loaded ad is drawn in; a plain loader keeps the given one. */
    public AdView wrapView(AdView adView) {
        return adView;
    }

    /** The activity the ad will be shown in is known; a plain loader needs none. */
    public void bindActivity(Activity activity) {
    }

    /** The host activity paused; a plain loader does nothing. */
    public void onPause() {
    }

    /** Destroys the loader: the base's destroy, then {@link #destroy2} lets go of what the loader holds. */
    @Override
    public void destroy() {
        super.destroy();
        destroy2();
    }

    /** Lets go what the loader holds (the loaders let go of their own ads after this). */
    public void destroy2() {
        cancelTimeout();
        releaseAd();
    }

    /** The user id sent with the network's requests. */
    public String getUserIdForAd() {
        return getUserId();
    }

    /** Starts the load that this loader times. */
    public void startTimedLoad() {
        load();
    }
}
