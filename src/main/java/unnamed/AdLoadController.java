package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Loads and shows the ad of one ad position (the ad SDK's worker for that position). The ad networks are
 * stand-ins that have no ad to give, so a load ends in onAdFailed (no fill) and showing an ad that never loaded
 * ends in onAdShowFailed; the callers' no-ad paths run.
 */
public class AdLoadController {
    private final Context context;
    private final AdUnit adUnit;
    private final AdContainer container;
    private AdCallback callback;
    private final String requestId = UUID.randomUUID().toString();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loading;
    private boolean loaded;

    public AdLoadController(Context context, AdUnit adUnit, AdContainer container, AdCallback callback) {
        this.context = context;
        this.adUnit = adUnit;
        this.container = container;
        this.callback = callback;
    }

    public AdLoadController(Context context, AdUnit adUnit, AdContainer container) {
        this(context, adUnit, container, null);
    }

    public AdLoadController(Context context, AdUnit adUnit) {
        this(context, adUnit, null, null);
    }

    // ---- What the position's chains, caches and schedulers ask the controller ----

    /** Loaders recorded for this position, by their placement (code) id. */
    private final Map<String, AdLoader> loaders = new LinkedHashMap<>();
    /** Placements whose load was started and not reported back yet. */
    private final Set<String> loadingSlots = new HashSet<>();
    private final StringBuilder traceLog = new StringBuilder();
    private String requestKey;
    private String sceneName;
    private int adType;
    private int level;
    private int flags;
    private Double loadedEcpm;
    private AdLoader readyLoader;
    private PositionConfigBean positionConfig;
    private boolean showing;
    private boolean failed;
    private boolean started;
    private boolean cached;
    private boolean bidding;
    private boolean preloading;
    private boolean autoRefresh;
    private boolean sharedCache;
    private boolean backupEnabled;
    private boolean fillMode;
    private boolean cacheEnabled;
    private boolean skipLowEcpm;
    private boolean strictMode;
    private boolean virtualPosition;
    private boolean priceAdjustEnabled;

    /** A new controller for the same position, container, listener, keys and settings (its loads start afresh). */
    public static AdLoadController cloneManager(AdLoadController source) {
        AdLoadController copy = new AdLoadController(source.context, source.adUnit, source.container, source.callback);
        copy.requestKey = source.requestKey;
        copy.sceneName = source.sceneName;
        copy.adType = source.adType;
        copy.level = source.level;
        copy.flags = source.flags;
        copy.positionConfig = source.positionConfig;
        copy.cached = source.cached;
        copy.bidding = source.bidding;
        copy.preloading = source.preloading;
        copy.autoRefresh = source.autoRefresh;
        copy.sharedCache = source.sharedCache;
        copy.backupEnabled = source.backupEnabled;
        copy.fillMode = source.fillMode;
        copy.cacheEnabled = source.cacheEnabled;
        copy.skipLowEcpm = source.skipLowEcpm;
        copy.strictMode = source.strictMode;
        copy.virtualPosition = source.virtualPosition;
        copy.priceAdjustEnabled = source.priceAdjustEnabled;
        return copy;
    }

    // -- ids and keys of the position --

    public String getAdUnitId() {
        return getPositionId();
    }

    public String getAdPositionId() {
        return getPositionId();
    }

    public String getPosId() {
        return getPositionId();
    }

    public String getPlacementId() {
        return getPositionId();
    }

    public String getPlacement() {
        return getPositionId();
    }

    public String getName() {
        return getPositionId();
    }

    public String getSlotName() {
        return getPositionId();
    }

    /** The key of the position's config. */
    public String getPosConfig() {
        return getPositionId();
    }

    public String getLogTag() {
        return getClass().getSimpleName() + getPositionId();
    }

    /** The key this request's loaders are kept under in the caches (the position id unless one was set). */
    public String getRequestKey() {
        return requestKey != null ? requestKey : getPositionId();
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getCacheKey() {
        return getRequestKey();
    }

    public String getGroupKey() {
        return getRequestKey();
    }

    public String getLoaderKey() {
        return getRequestKey();
    }

    public String getPolicyKey() {
        return getRequestKey();
    }

    public String getQueueKey() {
        return getRequestKey();
    }

    public String getSlotKey() {
        return getRequestKey();
    }

    public String getSourceKey() {
        return getRequestKey();
    }

    public String getStoreKey() {
        return getRequestKey();
    }

    public String getStatusDisplay() {
        return getRequestKey();
    }

    public String getStatusName() {
        return getRequestKey();
    }

    public String getStatusText() {
        return getRequestKey();
    }

    public String getStatusKey() {
        return getRequestKey();
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public String getType() {
        return String.valueOf(adType);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public PositionConfigBean getPositionConfig() {
        return positionConfig;
    }

    public void setPositionConfig(PositionConfigBean positionConfig) {
        this.positionConfig = positionConfig;
    }

    /** The listener, where it takes the full callback set (else null). */
    public AdCallbackListener getListener() {
        return callback instanceof AdCallbackListener ? (AdCallbackListener) callback : null;
    }

    // -- the loaders of the position --

    public void recordLoader(String placementId, AdLoader loader) {
        if (placementId != null && loader != null) {
            loaders.put(placementId, loader);
        }
    }

    /** Attaches the loader to this request under the key (as {@link #recordLoader}). */
    public void attachLoader(String key, AdLoader loader) {
        recordLoader(key, loader);
    }

    public void releaseLoader(String placementId, AdLoader loader) {
        if (placementId != null) {
            loaders.remove(placementId, loader);
        }
    }

    public boolean hasLoader(String placementId) {
        return loaders.containsKey(placementId);
    }

    public boolean containsLoader(AdLoader loader) {
        return loaders.containsValue(loader);
    }

    /** The loader recorded for the placement: the stand-in networks make no loaders of their own here. */
    public AdLoader createLoader(String platform, String placementId, int adType) {
        return loaders.get(placementId);
    }

    /** Whether the loader loads for this position (it was bound to this controller or to the same position). */
    public boolean matches(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        return loader.getController() == this || getPositionId().equals(loader.getPositionId());
    }

    /** Takes the first recorded loader with a ready ad out of the position's loaders. */
    public AdLoader pollLoader(boolean threadSafe, boolean includeCached) {
        synchronized (loaders) {
            for (Iterator<AdLoader> it = loaders.values().iterator(); it.hasNext(); ) {
                AdLoader loader = it.next();
                if (loader.isReady() && (includeCached || !loader.isCached())) {
                    it.remove();
                    return loader;
                }
            }
        }
        return null;
    }

    /** The loader whose ad the position loaded (null until one did). */
    public AdLoader getLoader() {
        return readyLoader;
    }

    /** The eCPM of the ad the position loaded (null until one did). */
    public Double getLoadedEcpm() {
        return loadedEcpm;
    }

    /** The placement's loader has its ad: it becomes the position's loaded ad. */
    public void onLoaderReady(String placementId) {
        AdLoader loader = loaders.get(placementId);
        loadingSlots.remove(placementId);
        if (loader != null) {
            readyLoader = loader;
            loadedEcpm = loader.getEcpm();
            loaded = true;
        }
    }

    public void startLoadSlot(String placementId) {
        loadingSlots.add(placementId);
    }

    /** The placement's load was reported back (loaded or not). */
    public void reportLoadSlot(String placementId) {
        loadingSlots.remove(placementId);
    }

    // -- load state and settings --

    public void start() {
        load();
    }

    public void markLoadStarted() {
        started = true;
        failed = false;
    }

    public void markFailed() {
        failed = true;
        loading = false;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isRequesting() {
        return loading;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /** Loads unless a loaded ad is at hand already (then the listener hears onAdLoaded). */
    public void loadWithCacheCheck() {
        if (readyLoader != null && readyLoader.isReady()) {
            loaded = true;
            if (callback != null) {
                handler.post(callback::onAdLoaded);
            }
            return;
        }
        load();
    }

    /** Loads the virtual position (one that pools the ads of others). */
    public void loadVirtual() {
        load();
    }

    public void loadVirtualWithCacheCheck() {
        loadWithCacheCheck();
    }

    /** Forgets the loaded ad, the recorded loaders and the trace. */
    public void clearData() {
        loaders.clear();
        loadingSlots.clear();
        traceLog.setLength(0);
        readyLoader = null;
        loadedEcpm = null;
        loaded = false;
        failed = false;
        started = false;
    }

    /** Adds a line to the trace of this request. */
    public void appendLog(String line) {
        synchronized (traceLog) {
            traceLog.append(line).append('\n');
        }
    }

    public String getTraceInfo() {
        synchronized (traceLog) {
            return traceLog.toString();
        }
    }

    public void addFlags(int flags) {
        this.flags |= flags;
    }

    public boolean isFlag1Set() {
        return (flags & 1) != 0;
    }

    public boolean isFlag1024Set() {
        return (flags & 1024) != 0;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isBidding() {
        return bidding;
    }

    public void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    public boolean isPreloading() {
        return preloading;
    }

    public void setPreloading(boolean preloading) {
        this.preloading = preloading;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public boolean isSharedCache() {
        return sharedCache;
    }

    public void setSharedCache(boolean sharedCache) {
        this.sharedCache = sharedCache;
    }

    public boolean isBackupEnabled() {
        return backupEnabled;
    }

    public void setBackupEnabled(boolean backupEnabled) {
        this.backupEnabled = backupEnabled;
    }

    public boolean isFillMode() {
        return fillMode;
    }

    public void setFillMode(boolean fillMode) {
        this.fillMode = fillMode;
    }

    /** Whether the position may take its ad from the cache of loaded ads. */
    public boolean isCacheEnabled() {
        return cacheEnabled || (positionConfig != null && positionConfig.isEnableCache());
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isSkipLowEcpm() {
        return skipLowEcpm;
    }

    public void setSkipLowEcpm(boolean skipLowEcpm) {
        this.skipLowEcpm = skipLowEcpm;
    }

    public boolean isStrictMode() {
        return strictMode;
    }

    public void setStrictMode(boolean strictMode) {
        this.strictMode = strictMode;
    }

    public boolean isVirtualPosition() {
        return virtualPosition;
    }

    public void setVirtualPosition(boolean virtualPosition) {
        this.virtualPosition = virtualPosition;
    }

    public boolean isPriceAdjustEnabled() {
        return priceAdjustEnabled;
    }

    public void setPriceAdjustEnabled(boolean priceAdjustEnabled) {
        this.priceAdjustEnabled = priceAdjustEnabled;
    }

    // -- records, events, limits and the price floor of the position's requests --

    private final java.util.List<String> records = new java.util.ArrayList<>();
    private final Set<String> abortedSlots = new HashSet<>();
    private String source;
    private Double priceFloor;
    private int maxCount;
    private int variant;

    /** Records that the placement (or slot) was used for this request. */
    public void addRecord(String key) {
        synchronized (records) {
            records.add(key);
        }
    }

    public java.util.List<String> getRecords() {
        synchronized (records) {
            return new java.util.ArrayList<>(records);
        }
    }

    /** An event of the slot: it goes into the trace of this request. */
    public void reportEvent(String slotName) {
        appendLog(slotName);
    }

    /** The placement's load is called off. */
    public void abort(String placementId) {
        if (placementId != null) {
            loadingSlots.remove(placementId);
            abortedSlots.add(placementId);
        }
    }

    public boolean isAborted(String placementId) {
        return abortedSlots.contains(placementId);
    }

    /** Where the request came from (the caller that asked for the ad). */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The lowest price a bid must reach (null: no floor). */
    public Double getPriceFloor() {
        return priceFloor;
    }

    public void setPriceFloor(Double priceFloor) {
        this.priceFloor = priceFloor;
    }

    public boolean hasPriceFloor() {
        return priceFloor != null;
    }

    /** The most ads loaded at once for the position; the given count when none was set. */
    public int getMaxCount(int defaultCount) {
        return maxCount > 0 ? maxCount : defaultCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /** The variant (1 to 4) of the position's load timing the server chose (0: none). */
    public int getVariant() {
        return variant;
    }

    public void setVariant(int variant) {
        this.variant = variant;
    }

    public boolean isFirstVariant() {
        return variant == 1;
    }

    public boolean isSecondVariant() {
        return variant == 2;
    }

    public boolean isThirdVariant() {
        return variant == 3;
    }

    public boolean isFourthVariant() {
        return variant == 4;
    }

    // -- the position's request --

    private long lastRequestTime;
    private long localLoadTime;
    private final Set<String> doneSlots = new HashSet<>();

    /** Sets the request up for the position's config; the times are those of the last server and local loads. */
    public void initRequest(PositionConfigBean config, long lastRequestTime, long localLoadTime) {
        this.positionConfig = config;
        this.lastRequestTime = lastRequestTime;
        this.localLoadTime = localLoadTime;
    }

    public long getLastRequestTime() {
        return lastRequestTime;
    }

    public long getLocalLoadTime() {
        return localLoadTime;
    }

    /** The slot's round (of bidding or showing) is over. */
    public void markDone(String slotId) {
        if (slotId != null) {
            doneSlots.add(slotId);
            loadingSlots.remove(slotId);
        }
    }

    public boolean isDone(String slotId) {
        return doneSlots.contains(slotId);
    }

    /** The channel (network) weights the chain of each placement settled on. */
    private final Map<String, AdChannel.AdChannelItem> channelItems = new HashMap<>();

    public void updateChannelItem(String placementId, AdChannel.AdChannelItem item) {
        if (placementId != null) {
            channelItems.put(placementId, item);
        }
    }

    public AdChannel.AdChannelItem getChannelItem(String placementId) {
        return channelItems.get(placementId);
    }

    // -- the results of the position and the configs of its slots --

    private AdResult adResult;
    private LoaderListener loaderListener;
    private DataCallback dataCallback;
    private final Map<String, AdCacheEntry> slotConfigs = new HashMap<>();

    /** The outcome of the position's load (null until there is one). */
    public AdResult getAdResult() {
        return adResult;
    }

    public void setAdResult(AdResult adResult) {
        this.adResult = adResult;
    }

    /** Told the values (price, channel, ids) of the ad this controller takes over. */
    public LoaderListener getLoaderListener() {
        return loaderListener;
    }

    public void setLoaderListener(LoaderListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    /** What a bottom-pool load is for. */
    public DataCallback getDataCallback() {
        return dataCallback;
    }

    public void setDataCallback(DataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    /** The cached config of the slot; with none cached, an empty entry that has expired already. */
    public AdCacheEntry getSlotConfig(String slotId) {
        synchronized (slotConfigs) {
            AdCacheEntry entry = slotConfigs.get(slotId);
            return entry != null ? entry : new AdCacheEntry(null, 0L);
        }
    }

    public void putSlotConfig(String slotId, AdCacheEntry entry) {
        synchronized (slotConfigs) {
            slotConfigs.put(slotId, entry);
        }
    }

    /** The id of this load request ("" once nothing is pending). */
    public String pendingRequestId() {
        return requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getPositionId() {
        return adUnit == null ? "" : adUnit.getAdId();
    }

    public AdContainer getContainer() {
        return container;
    }

    public AdCallback getCallback() {
        return callback;
    }

    public void setAdCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setAdListener(AdCallback callback) {
        this.callback = callback;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Requests the ad: no ad source has one here, so the listener hears onAdFailed. */
    public void load() {
        if (loading) {
            return;
        }
        loading = true;
        handler.post(() -> {
            loading = false;
            loaded = false;
            if (callback instanceof AdErrorListener) {
                ((AdErrorListener) callback).onAdFailed("no ad fill for position " + getPositionId());
            }
        });
    }

    /** Shows the loaded ad in [adView] (or the container it was loaded for); with no ad loaded the show fails. */
    public void showAd(Activity activity, AdContainer adView) {
        if (!loaded) {
            if (callback instanceof AdErrorListener) {
                ((AdErrorListener) callback).onAdShowFailed();
            }
        }
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        loading = false;
    }

    /**
     * What the chain code keeps about a slot: the channel weights its chains found and whether its load was called
     * off (a slot is valid until then).
     */
    public static class AdSlotFacade {
        private static final java.util.Map<AdLoadController, java.util.List<AdChannel.AdChannelItem>> CHANNEL_ITEMS =
                new java.util.WeakHashMap<>();
        private static final java.util.Set<AdLoadController> CANCELLED =
                java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());

        private final AdLoadController controller;

        public AdSlotFacade(AdLoadController controller) {
            this.controller = controller;
        }

        public boolean isValid() {
            synchronized (CANCELLED) {
                return controller != null && !CANCELLED.contains(controller);
            }
        }

        public void cancelLoad() {
            if (controller == null) {
                return;
            }
            synchronized (CANCELLED) {
                CANCELLED.add(controller);
            }
        }

        public void addChannelItem(AdChannel.AdChannelItem item) {
            if (controller == null || item == null) {
                return;
            }
            synchronized (CHANNEL_ITEMS) {
                java.util.List<AdChannel.AdChannelItem> items = CHANNEL_ITEMS.get(controller);
                if (items == null) {
                    items = new java.util.ArrayList<>();
                    CHANNEL_ITEMS.put(controller, items);
                }
                items.add(item);
            }
        }
    }

    /** The ad chain the slot loads through (null until one is set). */
    private AdChain loaderSource;

    public AdChain getLoaderSource() {
        return loaderSource;
    }

    public void setLoaderSource(AdChain loaderSource) {
        this.loaderSource = loaderSource;
    }

    /** The first chain of the slot: the one it loads through. */
    public AdChain first() {
        return loaderSource;
    }
    /** The loaders attached to this controller, as a loader cache keyed like them. */
    public LoaderStoreImpl getLoaderCache() {
        LoaderStoreImpl cache = new LoaderStoreImpl();
        for (Map.Entry<String, AdLoader> entry : loaders.entrySet()) {
            cache.putLoader(entry.getKey(), entry.getValue());
        }
        return cache;
    }
}
