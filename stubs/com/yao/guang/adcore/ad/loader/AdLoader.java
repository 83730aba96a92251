// Stand-in for the ad SDK's (com.yao.guang, not served by any registry) ad loader: the base of one ad source's load.
package com.yao.guang.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import com.yao.guang.adcore.global.AdSourceType;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import unnamed.AdCallback;
import unnamed.AdCallbackBridge;
import unnamed.AdChannel;
import unnamed.AdContainer;
import unnamed.AdErrorListener;
import unnamed.AdListener3;
import unnamed.AdLoadController;
import unnamed.AdPositionConfig;
import unnamed.AdRequest;
import unnamed.AdRequestParams2;
import unnamed.AdSource;
import unnamed.AdSourceConfig;
import unnamed.AdTimedLoader;
import unnamed.EcpmValue;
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

        /** The key of the configuration the ad was loaded under. */
        private String configKey;
        /** The ad's value (its price) as the network reported it. */
        private double value;

        public String getConfigKey() {
            return configKey;
        }

        public void setConfigKey(String configKey) {
            this.configKey = configKey;
        }

        public double getValue() {
            return value;
        }

        public void setValue(double value) {
            this.value = value;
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
        this.sourceConfig = source;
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

    // ---- The loader as its position's chain, caches, schedulers and reports see it ----

    /** Load progress: the load was started, has ended, and ended with an ad. */
    public boolean loadStarted;
    public boolean loadFinished;
    public boolean loadSucceeded;
    /** The loaded ad was taken (shown) once. */
    public boolean consumed;
    /** Left out of the current round of bidding. */
    public boolean filtered;
    /** Still taking part in its chain (false once cancelled or destroyed). */
    public boolean isActive = true;
    /** Whether the loaded ad is to be shown. */
    public boolean needShow = true;
    /** Load priority within the position (lower loads first). */
    public int priority;
    /** Rank of this source within its position (by eCPM). */
    public int rank;
    /** Name of the ad source, as logs and reports show it. */
    public String sourceName;
    /** The loader's record of its configuration and statistics, sent with its reports. */
    public AdPositionConfig config = new AdPositionConfig();
    /** The same record, under the name the show timing writes it. */
    public AdPositionConfig statRecorder = config;

    private AdSourceConfig sourceConfig;
    private PositionConfigBean positionConfig;
    private AdLoadController controller;
    private AdLoadController overrideController;
    private AdLoadController secondaryController;
    private AdLoader next;
    private AdLoader prev;
    private AdLoader winner;
    private AdLoader fallback;
    private AdLoader delegate;
    private final String requestId = UUID.randomUUID().toString();
    private final long createTime = System.currentTimeMillis();
    private final Map<String, Object> extras = new HashMap<>();
    private JSONObject bidData;
    private JSONObject resultData;
    private int flags;
    private int resultCode;
    private int index;
    private int position;
    private int grade;
    private int weight;
    private int loadCount;
    private int retryCount;
    private int loadMode;
    private int requestMode;
    private int paramType;
    private int loadStrategy;
    private int cacheMinutes;
    private long cacheTimestamp;
    private long requestTime;
    private double salePrice;
    private boolean cancelled;
    /** The loader was destroyed. */
    protected boolean destroyed;
    private boolean attached;
    private boolean canLoad = true;
    private boolean checkShowCount;
    private boolean fromCache;
    private boolean marked;
    private boolean preloaded;
    private boolean selected;
    private boolean added;
    private boolean vip;
    private boolean locked;
    private boolean pinned;
    private boolean replaceable;
    private String policyName;
    /** The key of the slot (position) the loader loads for (null: its position id). */
    protected String slotKey;
    private String cacheKey;

    /** Most retries a failed load gets. */
    private static final int MAX_RETRIES = 1;

    // -- the chain of loaders of one position --

    public AdLoader getNext() {
        return next;
    }

    public void setNext(AdLoader next) {
        this.next = next;
    }

    public AdLoader getPrev() {
        return prev;
    }

    public void setPrev(AdLoader prev) {
        this.prev = prev;
    }

    /** The first loader from this one on whose ad is ready to show. */
    public AdLoader getReadyLoader() {
        for (AdLoader l = this; l != null; l = l.next) {
            if (l.isReady()) {
                return l;
            }
        }
        return null;
    }

    /** The current loader of the chain starting here: the first with a ready ad. */
    public AdLoader getCurrent() {
        return getReadyLoader();
    }

    /** Takes the first ready ad of the chain starting here: that loader, now marked used. */
    public AdLoader takeNext() {
        AdLoader ready = getReadyLoader();
        if (ready != null) {
            ready.markUsed();
        }
        return ready;
    }

    /** Destroys this loader and every loader after it. */
    public void destroyAll() {
        for (AdLoader l = this; l != null; l = l.next) {
            l.destroy();
        }
    }

    /** Shows the ad of the first ready loader from this one on; {@code index} counts the loaders passed. */
    public void showNext(Activity activity, int index) {
        if (isReady()) {
            markUsed();
            show(activity);
        } else if (next != null) {
            next.showNext(activity, index + 1);
        }
    }

    // -- load state --

    public void addFlag(int flag) {
        flags |= flag;
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /** Starts a fresh load: clears the outcome of the last one. */
    public void prepareLoad() {
        loadStarted = false;
        loadFinished = false;
        loadSucceeded = false;
        cancelled = false;
        isActive = true;
    }

    public void markLoadStart() {
        loadStarted = true;
        loadCount++;
        requestTime = System.currentTimeMillis();
    }

    public void finishLoad() {
        loadFinished = true;
    }

    /** The load failed with the code and message. */
    public void fail(int code, String message) {
        resultCode = code;
        loadFinished = true;
        loadSucceeded = false;
        setFailMessage(message);
    }

    /** The load took too long: it ends as failed and the listener goes on to the next source. */
    public void onTimeout() {
        loadFinished = true;
        loadSucceeded = false;
        loadNext();
    }

    /** A load that was started but has not ended is given up. */
    public void clearPending() {
        if (loadStarted && !loadFinished) {
            loadStarted = false;
        }
    }

    /** Loads again (after a failure), counting the retry. */
    public void reload() {
        retryCount++;
        prepareLoad();
        loadAd();
    }

    public boolean isRetryable() {
        return !destroyed && retryCount < MAX_RETRIES;
    }

    public boolean hasStarted() {
        return loadStarted;
    }

    public boolean isStarted() {
        return loadStarted;
    }

    public boolean isLoaded() {
        return loadFinished && loadSucceeded;
    }

    public boolean isFailed() {
        return loadFinished && !loadSucceeded;
    }

    public boolean isLoadFailed() {
        return isFailed();
    }

    public boolean isFailedLoad() {
        return isFailed();
    }

    /** Loading now. */
    public boolean isBusy() {
        return loadStarted && !loadFinished;
    }

    /** Loads started and not ended yet (0 or 1). */
    public int getPendingCount() {
        return isBusy() ? 1 : 0;
    }

    /** Loaded ads this loader holds that were not shown yet (0 or 1). */
    public int getReadyCount() {
        return isReady() ? 1 : 0;
    }

    /** Holds a loaded ad that was not used and has not expired. */
    public boolean isReady() {
        return isLoaded() && !consumed && !destroyed && !isExpired();
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getStatus() {
        return status;
    }

    public void setState(int status) {
        this.status = status;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getLoadCount() {
        return loadCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void cancel() {
        cancelled = true;
        isActive = false;
    }

    public void cancelLoad() {
        cancel();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void destroy() {
        destroyed = true;
        isActive = false;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public boolean isValid() {
        return !destroyed && !cancelled;
    }

    public boolean isInvalid() {
        return !isValid();
    }

    public void activate() {
        isActive = true;
    }

    // -- use of the loaded ad --

    public void markUsed() {
        consumed = true;
    }

    public boolean isUsed() {
        return consumed;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public boolean isShown() {
        return consumed;
    }

    public void markAdded() {
        added = true;
    }

    public boolean isAdded() {
        return added;
    }

    /** Held by a manager that may show it. */
    public void attach() {
        attached = true;
    }

    private AdChannel.AdChannelItem channelItem;
    private EcpmValue.EcpmInfo candidateEcpmInfo;

    /** Attaches the channel (network) weights and the eCPM the position's strategy chose this loader with. */
    public void attach(AdChannel.AdChannelItem channelItem, EcpmValue.EcpmInfo ecpmInfo) {
        this.channelItem = channelItem;
        this.candidateEcpmInfo = ecpmInfo;
    }

    public AdChannel.AdChannelItem getChannelItem() {
        return channelItem;
    }

    public EcpmValue.EcpmInfo getCandidateEcpmInfo() {
        return candidateEcpmInfo;
    }

    public void detach() {
        attached = false;
    }

    /** Let go by its manager (as {@link #detach}). */
    public void release() {
        detach();
    }

    public boolean isAttached() {
        return attached;
    }

    public boolean isHeld() {
        return attached;
    }

    public boolean isInUse() {
        return attached && consumed;
    }

    public void onChosen() {
        selected = true;
    }

    public void onSelected() {
        selected = true;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPreferred() {
        return selected;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isMarked() {
        return marked;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /** Another loader may take this one's place in its manager. */
    public boolean isReplaceable() {
        return replaceable;
    }

    public void setReplaceable(boolean replaceable) {
        this.replaceable = replaceable;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    // -- caching and expiry --

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public boolean isCached() {
        return fromCache;
    }

    public void setPreloaded(boolean preloaded) {
        this.preloaded = preloaded;
    }

    public boolean isPreloaded() {
        return preloaded;
    }

    public boolean isPreloadType() {
        return preloaded;
    }

    public int getCacheMinutes() {
        return cacheMinutes;
    }

    public void setCacheMinutes(int cacheMinutes) {
        this.cacheMinutes = cacheMinutes;
    }

    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public void setCacheTimestamp(long cacheTimestamp) {
        this.cacheTimestamp = cacheTimestamp;
    }

    public long getCreateTime() {
        return createTime;
    }

    /** When the cached ad expires (0: it does not). */
    public long getExpireTime() {
        return cacheMinutes > 0 ? (cacheTimestamp > 0 ? cacheTimestamp : createTime) + cacheMinutes * 60_000L : 0L;
    }

    public boolean isExpired() {
        long expireTime = getExpireTime();
        return expireTime > 0 && System.currentTimeMillis() > expireTime;
    }

    /** A loaded ad that expired before it was used. */
    public boolean isExpiredLoad() {
        return isLoaded() && !consumed && isExpired();
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public long getRequestTime() {
        return requestTime;
    }

    // -- bidding --

    public boolean isBidding() {
        return isBiddingEnabled();
    }

    public boolean supportsBidding() {
        return isBiddingEnabled();
    }

    public boolean isBidLoader() {
        return isBiddingEnabled();
    }

    public boolean isBiddingType() {
        return isBiddingEnabled();
    }

    /** A source that is not bid for: the fallback of the waterfall. */
    public boolean isBackupType() {
        return !isBiddingEnabled();
    }

    /** The bid of this source came in. */
    public boolean isBidReady() {
        return isBiddingEnabled() && loadFinished;
    }

    /** This source won the bidding (bid state 5). */
    public boolean isBiddingWin() {
        return bidStatus == 5;
    }

    /** A bidding source's price may be adjusted to the bid floor. */
    public boolean isPriceAdjustable() {
        return isBiddingEnabled();
    }

    /** Loads under the timed load of {@link AdTimedLoader}. */
    public boolean needsTimedLoad() {
        return this instanceof AdTimedLoader;
    }

    /** A bidding source that has not been told the winner yet. */
    public boolean needsWinner() {
        return isBiddingEnabled() && winner == null;
    }

    public AdLoader getWinner() {
        return winner;
    }

    public void setWinner(AdLoader winner) {
        this.winner = winner;
    }

    public AdLoader getFallback() {
        return fallback;
    }

    public void setFallback(AdLoader fallback) {
        this.fallback = fallback;
    }

    /** The loader that shows in this one's place (none: this one shows). */
    public AdLoader getDelegate() {
        return delegate;
    }

    public void setDelegate(AdLoader delegate) {
        this.delegate = delegate;
    }

    /** The bid: the eCPM in cents. */
    public int getBidPrice() {
        return java.math.BigDecimal.valueOf(getEcpm()).multiply(java.math.BigDecimal.valueOf(100)).intValue();
    }

    public void setPrice(double price) {
        setEcpm(price);
    }

    public double getScore() {
        return getEcpm();
    }

    public double getValue() {
        return getEcpm();
    }

    public double getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    /** Keeps the bid response data; false when there is none. */
    public boolean bindData(JSONObject data) {
        this.bidData = data;
        return data != null;
    }

    public JSONObject getBidData() {
        return bidData;
    }

    /** Keeps the result the server sent back for this load. */
    public void notifyResult(JSONObject result) {
        this.resultData = result;
    }

    public JSONObject getResultData() {
        return resultData;
    }

    // -- ordering --

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getLoaderPriority() {
        return priority;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** The loader's place in its cache's order. */
    public int getOrder() {
        return position;
    }

    // -- what the loader loads --

    public AdSourceConfig getSourceConfig() {
        return sourceConfig;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    public PositionConfigBean.PositionConfigItem getPositionItem() {
        return item;
    }

    /** The loader's configuration and statistics record. */
    public AdPositionConfig getConfig() {
        return config;
    }

    public AdPositionConfig getAdConfig() {
        return config;
    }

    public AdPositionConfig getStat() {
        return statRecorder;
    }

    public AdPositionConfig getStatBean() {
        return statRecorder;
    }

    /** The record the loader's reports are sent with. */
    public AdPositionConfig getReportRecord() {
        return config;
    }

    public AdPositionConfig getReportId() {
        return config;
    }

    public AdRequest getRequestConfig() {
        return adRequest;
    }

    public int getLoadStrategy() {
        return loadStrategy;
    }

    public void setLoadStrategy(int loadStrategy) {
        this.loadStrategy = loadStrategy;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public void setRequestMode(int requestMode) {
        this.requestMode = requestMode;
    }

    public int getParamType() {
        return paramType;
    }

    public void setParamType(int paramType) {
        this.paramType = paramType;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    /** May load (not switched off by its manager, not destroyed). */
    public boolean isEligible() {
        return canLoad && !destroyed;
    }

    public void setCheckShowCount(boolean checkShowCount) {
        this.checkShowCount = checkShowCount;
    }

    public boolean isCheckShowCount() {
        return checkShowCount;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public AdListener3 getListener() {
        return adCallback;
    }

    // -- names and ids --

    public String getRequestId() {
        return requestId;
    }

    public String getLoaderId() {
        return requestId;
    }

    public String getRequestKey() {
        return requestId;
    }

    public String getSessionId() {
        return requestId;
    }

    /** The key the loader is cached under (empty: its request id is used). */
    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /** The position (slot) the loader loads for. */
    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSlotId() {
        return positionId;
    }

    public String getSlotKey() {
        return slotKey != null ? slotKey : positionId;
    }

    public void setSlotKey(String slotKey) {
        this.slotKey = slotKey;
    }

    /** The numeric id of the position (0 when the id is not a number). */
    public int getAdPosId() {
        try {
            return positionId == null ? 0 : Integer.parseInt(positionId.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getAdPosType() {
        return item != null ? item.getAdPositionType() : 0;
    }

    public String getVAdPosId() {
        return item != null ? item.getVAdPosId() : null;
    }

    public String getStrategyId() {
        return item != null ? item.getStgId() : null;
    }

    /** The network's code id this loader loads. */
    public String getUnitId() {
        return adPlaceId;
    }

    public String getPlacementId() {
        return adPlaceId;
    }

    public String getSourceId() {
        return adPlaceId;
    }

    public String getKey() {
        return adPlaceId;
    }

    /** The ad network of this loader ("" when it has no position item). */
    public String getPlatform() {
        return item != null && item.getAdPlatform() != null ? item.getAdPlatform() : "";
    }

    public String getPlatformName() {
        return getPlatform();
    }

    public String getChannel() {
        return getPlatform();
    }

    public String getSourceName() {
        return sourceName != null ? sourceName : getPlatform();
    }

    /** The source (network and code id) as caches match it. */
    public String getSourceTag() {
        return getPlatform() + (adPlaceId != null ? adPlaceId : "");
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public int getLoaderType() {
        return getAdType();
    }

    public String getLoaderName() {
        return TAG;
    }

    public String getLoaderTag() {
        return TAG + LABEL;
    }

    public String getDebugName() {
        return TAG + adPlaceId;
    }

    public String getDebugInfo() {
        return TAG + adPlaceId + getEcpm();
    }

    public String getDescription() {
        return getSourceName() + adPlaceId;
    }

    public String getLoadInfo() {
        return loadState + "/" + loadCount;
    }

    public String getEcpmInfo() {
        return String.valueOf(getEcpm());
    }

    public String getStatusInfo() {
        return String.valueOf(status);
    }

    // -- the controller of the position --

    public AdLoadController getController() {
        return controller;
    }

    public AdLoadController getAdController() {
        return controller;
    }

    public AdLoadController getSlot() {
        return controller;
    }

    /** The controller that fetches this loader's ad (its position's controller). */
    public AdLoadController getFetcher() {
        return controller;
    }

    /**
     * Takes this loader's ad over to another position: binds the loader to that position's controller, placement and
     * slot, records it there and returns it, to be shown for that position.
     */
    public AdLoader loadNext(Context context, AdLoadController slot, String slotName, String placementId,
            AdErrorListener errorListener) {
        if (context != null) {
            this.context = context;
        }
        bindController(slot, placementId);
        this.slotKey = slotName;
        if (slot != null) {
            slot.recordLoader(placementId, this);
        }
        return this;
    }

    /** Binds the loader to the controller of the position it loads for. */
    public void bindController(AdLoadController controller, String positionId) {
        this.controller = controller;
        this.positionId = positionId;
    }

    /** A controller that takes this loader over from its own (none: its own keeps it). */
    public AdLoadController getOverrideController() {
        return overrideController;
    }

    public void setOverrideController(AdLoadController overrideController) {
        this.overrideController = overrideController;
    }

    public AdLoadController getSecondaryController() {
        return secondaryController;
    }

    public void setSecondaryController(AdLoadController secondaryController) {
        this.secondaryController = secondaryController;
    }

    /** The ad could not be shown for the controller: records why and tells the listener. */
    public void reportShowFailed(AdLoadController controller, String message) {
        setFailMessage(message);
        if (adCallback instanceof AdErrorListener) {
            ((AdErrorListener) adCallback).onAdShowFailed();
        }
    }

    // -- the source of the loader --

    /** The ad source this loader loads from: its network, code id, name and priority. */
    public AdSource getAdSource() {
        return new AdSource(getPlatform(), adPlaceId, getSourceName(), priority);
    }

    private AdRequestParams2 requestParams;

    /** The request parameters the loader was built with. */
    public AdRequestParams2 getRequestParams() {
        return requestParams;
    }

    public void setRequestParams(AdRequestParams2 requestParams) {
        this.requestParams = requestParams;
    }

    public AdSource getSource() {
        return getAdSource();
    }

    public AdSource getSourceInfo() {
        return getAdSource();
    }

    public AdSource getLoaderInfo() {
        return getAdSource();
    }

    public AdSource getPlatformInfo() {
        return getAdSource();
    }

    public AdSource getChannelInfo() {
        return getAdSource();
    }

    /** The loaders of the chain from this one on that load for the slot (position) key. */
    public java.util.Set<AdLoader> getLoaderSet(String slotKey) {
        java.util.Set<AdLoader> set = new java.util.LinkedHashSet<>();
        for (AdLoader l = this; l != null; l = l.next) {
            if (slotKey != null && slotKey.equals(l.getSlotKey())) {
                set.add(l);
            }
        }
        return set;
    }

    // -- the same events under the argument lists other callers use --

    /** Shows the ad; {@code index} is the caller's count of the loaders it passed. */
    public void show(Activity activity, int index) {
        show(activity);
    }

    /** The load failed (the message recorded before, if any, stays). */
    protected void markLoadFailed() {
        fail(resultCode, getFailMessage());
    }

    /** The load failed with the message: records it and goes on as {@link #notifyLoadFailed()}. */
    protected void notifyLoadFailed(String message) {
        setFailMessage(message);
        notifyLoadFailed();
    }

    /** The ad chain the loader is linked into (null until a chain takes it). */
    private unnamed.AdChain chain;

    public unnamed.AdChain getChain() {
        return chain;
    }

    public void setChain(unnamed.AdChain chain) {
        this.chain = chain;
    }

    /** The activity chain that shows the loader (null until one does). */
    private unnamed.AdChain ownerChain;

    public unnamed.AdChain getOwnerChain() {
        return ownerChain;
    }

    public void setOwnerChain(unnamed.AdChain ownerChain) {
        this.ownerChain = ownerChain;
    }

    /** The queue told about the loader's results (null until one listens). */
    private unnamed.AdQueueManager queueListener;

    public void setListener(unnamed.AdQueueManager listener) {
        this.queueListener = listener;
    }

    /** Gives the chain that is about to show the loader the loader's bid price. */
    public void bidPrice(unnamed.AdChainLoader link) {
        if (link != null) {
            link.bidPrice = getBidPrice();
        }
    }

    /** The loader manager that owns this loader (null until one takes it). */
    private unnamed.AdLoaderManager owner;

    public unnamed.AdLoaderManager getOwner() {
        return owner;
    }

    public void setOwner(unnamed.AdLoaderManager owner) {
        this.owner = owner;
    }
}
