/*
 * Preloads ad positions in the background so that each position type keeps at least its configured
 * minimum of cached ads, and answers whether an ad pool may be requested for a position. A config
 * of position items is read from the local cache or fetched remotely, then applied to the bottom
 * ad pool and turned into a flat item list. refreshConfig fills a work queue and loads a window of
 * items, and each finished load pulls the next queued item until the queue and the in-flight set
 * are both empty. Loads that leave a position short schedule a delayed retry whose wait grows with
 * each attempt, and the retry goes back through refreshPosition. Successful loads are announced to
 * registered listeners.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 广告位轮询管理器
 */
public final class AdPositionManager {

    private static final String logTag = StringCipher.decrypt("");

    /**
     * Returns the one shared instance held by InstanceHolder, which is created when that holder
     * class is first initialised.
     */
    public static AdPositionManager getInstance() {
        long startTime = System.currentTimeMillis();
        AdPositionManager instance = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
        return instance;
    }

    /**
     * Work queue for the current batch preload; refreshConfig replaces it with a fresh list, and
     * items are taken from the head and removed as they are loaded or found to be already cached.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positionItems = new ArrayList<>(); // 统一项列表
    /**
     * Position types (the string form of getAdPositionType) with a load in flight; read and
     * written only under cacheLock so that no type is loaded twice at once.
     */
    private final Set<String> activePositionIds = new HashSet<>();
    /**
     * Retry attempt number per position type, used by computeDelayMillis to lengthen the wait;
     * reset to 0 after a successful load or once the cache is found full.
     */
    private final Map<String, Integer> attemptCounts = new HashMap<>();
    /**
     * Position types that already have a delayed retry posted; loadPosition adds to it and
     * runDelayedLoad removes from it, so at most one retry per type waits at a time.
     */
    private final Set<String> pendingPositionIds = Collections.synchronizedSet(new HashSet<>());
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Listeners notified once per successful load, in registration order; duplicates are kept and
     * each copy is called.
     */
    private final List<ItemEventListener<AdLoaderItem>> listeners = new ArrayList<>();
    /**
     * True while a batch refresh runs; prefetchPosition does nothing while it is set, and it is
     * cleared when the batch drains or the config fetch fails.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * Set whenever a config is applied, whether remote, fallback or local; passed to every load
     * request with lastRequestTime.
     */
    private long localLoadTime;
    /**
     * Time of the last successful remote fetch; 0 until one succeeds, which makes isConfigExpired
     * report expiry on the first check in a process.
     */
    private long lastFetchTime;
    private long lastRequestTime;
    /**
     * Reports whether a load for this position type is in flight, under the read lock so it sees
     * adds and removes made by other threads.
     */
    private boolean isActive(String positionId) {

        long startTime = System.currentTimeMillis();
        try {
            cacheLock.readLock().lock();
            return activePositionIds.contains(positionId);
        } finally {
            cacheLock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
        }

    }

    /**
     * Starts up to batchSize loads from the head of the queue; each later completion calls
     * processNext, so roughly batchSize loads stay in flight until the queue drains.
     */
    private void preloadBatch(int batchSize) {

        long startTime = System.currentTimeMillis();
        // A null or empty queue means nothing to preload, so the batch is closed at once: the
        // refresh flag is cleared and the preload cache is released.
        if (positionItems == null || positionItems.isEmpty()) {
            AdLogger.info(logTag, StringCipher.decrypt(""));
            refreshing.compareAndSet(true, false);
            PreloadManager.getInstance().releaseCache();
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }
        // Items whose position already meets minCacheCount are collected first and removed after
        // the loop, since removing inside the for-each would fail the iterator.
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> completedItems = new ArrayList<>();
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : positionItems) {
            if (hasEnoughCache(item)) {
                completedItems.add(item);
            }
        }
        positionItems.removeAll(completedItems);
        // If every queued item was already cached, the batch ends here with the same wrap-up as an
        // empty queue.
        if (positionItems.isEmpty()) {
            AdLogger.info(logTag, StringCipher.decrypt(""));
            PreloadManager.getInstance().releaseCache();
            refreshing.compareAndSet(true, false);
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }
        // 确定实际处理批次大小
        int actualBatch = positionItems.size() < batchSize ? positionItems.size() : batchSize;
        // For example, with 5 queued items and batchSize 3, actualBatch is 3 and the three head
        // items are started; the other two are picked up by processNext as loads complete.
        for (int i = 0; i < actualBatch; i++) {
            // loadItem on an already active item removes it and calls processNext, which can
            // consume further items, so the queue may empty before the loop count is reached.
            if (positionItems.isEmpty()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616445L){
                    System.out.println(elapsed+"");
                }
                return;
            }
            // Always takes index 0, because loadItem removes the item it was given, so the next
            // pass sees the next item at the head.
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = positionItems.get(0);
            loadItem(item);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Loads the config with expiry checking: the request time is recorded, loadFromNetwork is
     * posted to the main thread, and it hands the actual work to a background thread.
     */
    private void fetchConfig(BiddingCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {

        long startTime = System.currentTimeMillis();
        // 记录请求时间
        lastRequestTime = System.currentTimeMillis();
        ThreadHelper.runOnMainThread(() -> {
            loadFromNetwork(callback);
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Holder for the shared instance; the JVM initialises this class, and so constructs the
     * manager, once and on first use.
     */
    public static class InstanceHolder {
        private static final AdPositionManager instance = new AdPositionManager();

        public static AdPositionManager getInstance() {
            long startTime = System.currentTimeMillis();
            AdPositionManager result = instance;
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return result;
        }
    }

    /**
     * Always asks the server for a fresh config, ignoring expiry; on failure it falls back to the
     * locally cached config taken before the request, and fails only when there is none.
     */
    public void fetchConfigWithFallback(BiddingCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> callback) {

        long startTime = System.currentTimeMillis();
        // 记录请求时间
        lastRequestTime = System.currentTimeMillis();
        // Read before the remote request so that the fallback in onFail uses the config as it was
        // when the call began.
        HighEcpmPositionConfigBean local = AdPositionCache.getHighEcpmConfig();
        AdConfigManager
                .getInstance(AppManager2.getApplication())
                .fetchHighEcpmConfig(new BiddingCallback<HighEcpmPositionConfigBean>() {
                    @Override
                    public void onSuccess(HighEcpmPositionConfigBean remote) {

                        long startTime = System.currentTimeMillis();
                        saveTimeAndApply(remote);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1779188616445L){
                            System.out.println(elapsed+"");
                        }
                    }

                    // The pool manager and the caller get the new config before it is written to
                    // the local cache, so a save problem cannot keep the callback from running.
                    private void saveTimeAndApply(HighEcpmPositionConfigBean remote) {

                        long startTime = System.currentTimeMillis();
                        // 记录请求成功时间
                        lastFetchTime = System.currentTimeMillis();
                        localLoadTime = System.currentTimeMillis();
                        BottomAdPoolManager.getInstance().applyRemoteConfig(remote);
                        callback.onSuccess(collectItems(remote));
                        AdPositionCache.saveHighEcpmConfig(remote);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1779188616445L){
                            System.out.println(elapsed+"");
                        }
                    }

                    @Override
                    public void onFail(String error) {

                        // localLoadTime is refreshed even on failure, and the failure is reported
                        // before the fallback is tried.
                        long startTime = System.currentTimeMillis();
                        localLoadTime = System.currentTimeMillis();
                        ReportBean report = new ReportBean();
                        report.tag = StringCipher.decrypt("");
                        report.message = error;
                        ReportManager.reportBean(report);

                        // A cached config, however old, counts as success here; the caller only
                        // sees onFail when no config exists at all.
                        if (local != null) {
                            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt(""));
                            BottomAdPoolManager.getInstance().applyRemoteConfig(local);
                            callback.onSuccess(collectItems(local));
                        } else {
                            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt(""));
                            callback.onFail(error);
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1779188616445L){
                            System.out.println(elapsed+"");
                        }
                    }
                });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Reads the cached config and evaluates it on a background thread through loadConfig.
     */
    private void loadFromNetwork(BiddingCallback callback) {

        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean local = AdPositionCache.getHighEcpmConfig();
        ThreadHelper.runInBackground(() -> loadConfig(local, callback));
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616446L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Uses the cached config when it is present and fresh, otherwise fetches remotely with the
     * same save-and-fallback handling as fetchConfigWithFallback.
     */
    private void loadConfig(HighEcpmPositionConfigBean local, BiddingCallback callback) {

        long startTime = System.currentTimeMillis();
        // isConfigExpired is true for a null local, so the else branch below always has a non-null
        // config to pass to collectItems.
        if (isConfigExpired(local)) {
            // 拉取最新配置
            AdConfigManager
                    .getInstance(AppManager2.getApplication())
                    .fetchHighEcpmConfig(new BiddingCallback<HighEcpmPositionConfigBean>() {
                        @Override
                        public void onSuccess(HighEcpmPositionConfigBean remote) {

                            long startTime = System.currentTimeMillis();
                            saveAndApplyRemoteConfig(remote);
                            long elapsed = System.currentTimeMillis() - startTime;
                            if(elapsed > 1779188616445L){
                                System.out.println(elapsed+"");
                            }
                        }
                        private void saveAndApplyRemoteConfig(HighEcpmPositionConfigBean remote) {

                            long startTime = System.currentTimeMillis();
                            // 记录请求成功时间
                            lastFetchTime = System.currentTimeMillis();
                            localLoadTime = System.currentTimeMillis();
                            BottomAdPoolManager.getInstance().applyRemoteConfig(remote);

                            callback.onSuccess(collectItems(remote));
                            AdPositionCache.saveHighEcpmConfig(remote);
                            long elapsed = System.currentTimeMillis() - startTime;
                            if(elapsed > 1779188616445L){
                                System.out.println(elapsed+"");
                            }
                        }
                        @Override
                        public void onFail(String error) {

                            long startTime = System.currentTimeMillis();
                            localLoadTime = System.currentTimeMillis();
                            ReportBean report = new ReportBean();
                            report.tag = StringCipher.decrypt("");
                            report.message = error;
                            ReportManager.reportBean(report);
                            if (local != null) {
                                BottomAdPoolManager.getInstance().applyRemoteConfig(local);
                                callback.onSuccess(collectItems(local));
                            } else {
                                callback.onFail(error);
                            }
                            long elapsed = System.currentTimeMillis() - startTime;
                            if(elapsed > 1779188616445L){
                                System.out.println(elapsed+"");
                            }
                        }
                    });
        } else {
            //校准本地请求广告位本地时间
            localLoadTime = System.currentTimeMillis();
            // 直接使用本地配置
            BottomAdPoolManager.getInstance().applyRemoteConfig(local);
            callback.onSuccess(collectItems(local));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616446L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Builds a new list with the normal pool items first and the error pool items after them; a
     * null or empty part is skipped. The config itself must not be null, since its fields are read
     * directly.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> collectItems(HighEcpmPositionConfigBean cfg) {

        long startTime = System.currentTimeMillis();
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list = new ArrayList<>();
        // Because the list is always newly built, refreshConfig can store it as the work queue and
        // remove from it without touching the config object.
        if (cfg.poolConfigs != null && !cfg.poolConfigs.isEmpty()) {
            list.addAll(cfg.poolConfigs);
        }
        if (cfg.errorPoolConfigs != null && !cfg.errorPoolConfigs.isEmpty()) {
            list.addAll(cfg.errorPoolConfigs);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
        return list;
    }

    /**
     * Keeps the batch moving after one item finishes: it starts the next queued item, or, when the
     * queue is empty and nothing is in flight, closes the batch.
     */
    private void processNext() {

        long startTime = System.currentTimeMillis();
        if (!positionItems.isEmpty()) {
            loadItem(positionItems.get(0));
        } else if (!hasActivePositions()) {
            AdLogger.debug(logTag, StringCipher.decrypt(""));
            refreshing.compareAndSet(true, false);
            PreloadManager.getInstance().releaseCache();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Looks up the first item of the cached config whose position type, as a string, equals id;
     * returns null when the cached config is missing, expired or has no such type.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem findItem(String id) {

        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean cfg = AdPositionCache.getHighEcpmConfig();
        if (!isConfigExpired(cfg)) {
            List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items = collectItems(cfg);
            for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                if (String.valueOf(item.getAdPositionType()).equals(id)) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1779188616445L){
                        System.out.println(elapsed+"");
                    }
                    return item;
                }
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
        return null;
    }

    /**
     * Starts one queued load, skipping a type already in flight, and chains to processNext on
     * every outcome so the batch window keeps moving.
     */
    private void loadItem(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        long startTime = System.currentTimeMillis();
        final String posType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();

        // Another load for this type is already running, so the item is dropped from the queue
        // without a request and the next one is started in its place.
        if (isActive(posType)) {
            AdLogger.info(logTag, StringCipher.decrypt("")
                    + posType + StringCipher.decrypt("")
                    + poolId);
            positionItems.remove(item);
            processNext();
            return;
        }
        AdUnit adUnit = new AdUnit(poolId);
        final AdLoadController loader = new AdLoadController(AppManager2.getApplication(), adUnit, new AdContainer());
        loader.setAdListener(new AdCallbackTimer() {

            @Override
            public void onAdLoaded() {

                long startTime = System.currentTimeMillis();
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + posType + StringCipher.decrypt("")
                        + poolId);
                // The id is cleared before processNext so that processNext can see an empty
                // in-flight set and end the batch when this was the last load.
                removeActiveId(posType);
                processNext();
                // Listeners get the loader's result tagged with the numeric position type.
                dispatchEvent(loader.getAdResult(), item.getAdPositionType());
                // Called with true, which resets the attempt counter and then checks whether the
                // cache is now full or needs another delayed load.
                loadPosition(true, posType, item);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {

                long startTime = System.currentTimeMillis();
                AdLogger.warn(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + posType + StringCipher.decrypt("")
                        + poolId);
                removeActiveId(posType);
                processNext();
                List<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                List<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                // A retry is scheduled only when the item has at least one ad or bid config; an
                // item with neither is simply dropped after failing.
                boolean hasConfig = (adConfig != null && !adConfig.isEmpty())
                        || (bidConfigs != null && !bidConfigs.isEmpty());
                if (hasConfig) {
                    loadPosition(false, posType, item);
                }
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }
        });
        AdLogger.info(logTag, StringCipher.decrypt("")
                + posType + StringCipher.decrypt("")
                + poolId);

        loader.setRequestKey(StringCipher.decrypt("")
                + poolId);
        // Both timestamps go with each request so the loader sees when the config was requested
        // and when it was applied.
        loader.initRequest(item, lastRequestTime, localLoadTime);
        // The item leaves the queue and its type is marked in flight after the request is issued;
        // the isActive check above is what stops a duplicate start for the same type.
        positionItems.remove(item);
        addActiveId(posType);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Loads a single position outside the batch queue: it does not touch positionItems or call
     * processNext, and a failure always schedules a retry through loadPosition.
     */
    private void requestPosition(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        long startTime = System.currentTimeMillis();
        //广告位类型
        final String posType = String.valueOf(item.getAdPositionType());
        final String poolId = item.getAdPoolId();
        AdUnit adUnit = new AdUnit(poolId);
        //判断广告位是否正在加载
        if (isActive(posType)) {
            AdLogger.info(logTag, StringCipher.decrypt("")
                    + posType + StringCipher.decrypt("")
                    + poolId);
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }
        // Unlike loadItem, this loader gets no ad container.
        final AdLoadController loader = new AdLoadController(AppManager2.getApplication(), adUnit, null);
        loader.setAdListener(new AdCallbackTimer() {
            @Override
            public void onAdLoaded() {

                long startTime = System.currentTimeMillis();
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + poolId);
                removeActiveId(posType);
                dispatchEvent(loader.getAdResult(), item.getAdPositionType());
                loadPosition(true, posType, item);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616445L){
                    System.out.println(elapsed+"");
                }
            }
            @Override
            public void onAdFailed(String errorMsg) {

                long startTime = System.currentTimeMillis();
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + poolId);
                removeActiveId(posType);
                loadPosition(false, posType, item);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616445L){
                    System.out.println(elapsed+"");
                }
            }
        });
        AdLogger.info(logTag, StringCipher.decrypt("")
                + poolId);

        loader.initRequest(item, lastRequestTime, localLoadTime);

        addActiveId(posType);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }


    /**
     * Requests one position again, but only while PreloadManager reports preloading; otherwise the
     * retry chain started by loadPosition stops here.
     */
    public void refreshPosition(String positionId) {

        long startTime = System.currentTimeMillis();
        // 预加载未在执行时跳过补充广告
        if (!PreloadManager.getInstance().isPreloading()) {
            AdLogger.warn(logTag,StringCipher.decrypt("")
                    + positionId + StringCipher.decrypt("")
            );
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }
        AdLogger.info(logTag,StringCipher.decrypt("")
                + positionId);
        // Goes through fetchConfig, so a fresh cached config is reused and a remote fetch happens
        // only when it has expired.
        fetchConfig(new BiddingCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                long startTime = System.currentTimeMillis();
                handleItems(items);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }

            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {

                long startTime = System.currentTimeMillis();
                if (items == null || items.isEmpty()) {
                    AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                            + positionId + StringCipher.decrypt("")
                    );
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1779188616444L){
                        System.out.println(elapsed+"");
                    }
                    return;
                }
                // Only the first item whose type matches positionId is considered; any later
                // duplicates of the same type are ignored.
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : items) {
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        // A position that already meets its minimum cache is logged and left
                        // alone, which also ends its retry chain.
                        if (!hasEnoughCache(item)) {
                            requestPosition(item);
                        } else {
                            AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("")
                                    + item.getAdPositionType() + StringCipher.decrypt(""));
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1779188616444L){
                            System.out.println(elapsed+"");
                        }
                        return;
                    }
                }
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + positionId + StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onFail(String error) {

                long startTime = System.currentTimeMillis();
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + error);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Listeners are stored in a plain list with no synchronisation, so registration should not
     * overlap a dispatch on another thread.
     */
    public void addListener(ItemEventListener<AdLoaderItem> l) {
        long startTime = System.currentTimeMillis();
        listeners.add(l);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Returns true when the listener was registered; only its first occurrence is removed.
     */
    public boolean removeListener(ItemEventListener<AdLoaderItem> l) {

        long startTime = System.currentTimeMillis();
        boolean removed = listeners.remove(l);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
        return removed;
    }

    /**
     * Builds a new AdLoaderItem for each listener, so listeners never share one event object.
     */
    private void dispatchEvent(AdResult result, int advType) {

        long startTime = System.currentTimeMillis();
        for (ItemEventListener<AdLoaderItem> l : listeners) {
            l.onEvent(new AdLoaderItem(result, 2, advType));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Expired when no config is given or the last successful fetch is over 12 hours old; 12 * 60 *
     * 60 * 1000 is 43,200,000 ms, which fits in an int. With lastFetchTime still 0, the difference
     * is the whole epoch time, so the answer is true.
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean cfg) {

        long startTime = System.currentTimeMillis();
        boolean expired = (System.currentTimeMillis() - lastFetchTime) > (12 * 60 * 60 * 1000) || cfg == null;
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
        return expired;
    }

    /**
     * Decides what follows a load: nothing when the cache is full or a retry is already waiting,
     * otherwise one delayed retry whose wait grows with the attempt number.
     */
    private void loadPosition(boolean result, String positionId, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        long startTime = System.currentTimeMillis();
        // A success restarts the backoff, so the next shortfall waits only the minimum delay
        // again.
        if (result) {
            resetAttempts(positionId);
        }
        if (hasEnoughCache(item)) {
            AdLogger.debug(logTag, StringCipher.decrypt("")
                    + item.getAdPositionType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }

        // Guards against stacking retries when several loads for one type finish before the posted
        // retry runs.
        if (pendingPositionIds.contains(positionId)) {
            AdLogger.warn(logTag, StringCipher.decrypt("")
                    + positionId
                    + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }
        // The count is read but not stored here; runDelayedLoad stores it when the retry runs, so
        // a retry dropped early leaves the count unchanged.
        int current = getAttemptCount(positionId) + 1;
        int delayMillis = computeDelayMillis(current, item);
        AdLogger.info(logTag, StringCipher.decrypt("")
                + positionId + StringCipher.decrypt("") + delayMillis
                + StringCipher.decrypt("") + current);
        ThreadHelper.postDelayed(() -> runDelayedLoad(item, positionId, current), delayMillis);
        // The type is marked pending right after the post, and runDelayedLoad clears it on both of
        // its paths.
        pendingPositionIds.add(positionId);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Runs when a scheduled retry is due: it stops if the cache filled meanwhile, otherwise it
     * records the attempt and asks refreshPosition to load again.
     */
    private void runDelayedLoad(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, String positionId, int current) {

        long startTime = System.currentTimeMillis();
        String logTag = AdPositionManager.logTag;
        AdLogger.debug(logTag, StringCipher.decrypt("")
                + item.getAdPositionType() + StringCipher.decrypt(""));
        // The cache was filled in the meantime, for example by another load, so the backoff is
        // reset and no request is made.
        if (hasEnoughCache(item)) {
            AdLogger.debug(logTag, StringCipher.decrypt("")
                    + item.getAdPositionType()
                    + StringCipher.decrypt(""));
            resetAttempts(positionId);
            pendingPositionIds.remove(positionId);
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616446L){
                System.out.println(elapsed+"");
            }
            return;
        }
        // Storing current means the next loadPosition for this type computes current + 1 and waits
        // one step longer.
        setAttemptCount(positionId, current);
        pendingPositionIds.remove(positionId);
        // The pending mark is removed first so that the loadPosition reached from this load's
        // callback can schedule the next retry.
        refreshPosition(positionId);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616446L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Spreads the wait linearly from minDuration to maxDuration, both in seconds, over stepCount
     * steps and returns milliseconds. For min 5, max 20, stepCount 4: steps 3, stepSize 5,
     * attempts 1 to 4 wait 5, 10, 15 and 20 s, and attempt 5 would give 25 and is capped to 20, so
     * 20000 is returned.
     */
    public static int computeDelayMillis(int current, HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        long startTime = System.currentTimeMillis();
        // A stepCount of 0 or 1 is treated as one step, which avoids dividing by zero; with one
        // step the second attempt already reaches maxDuration.
        int steps = item.stepCount > 1 ? item.stepCount - 1 : 1;
        int range = item.maxDuration - item.minDuration;
        // Integer division truncates: min 0, max 10, stepCount 4 gives stepSize 3, so attempt 4
        // waits 9 s and only attempt 5 reaches the 10 s cap.
        int stepSize = range / steps;
        int delaySeconds = item.minDuration + stepSize * (current - 1);
        delaySeconds = delaySeconds > item.maxDuration ? item.maxDuration : delaySeconds;
        AdLogger.debug(logTag,
                StringCipher.decrypt("")
                        + item.minDuration
                        + StringCipher.decrypt("")
                        + item.maxDuration
                        + StringCipher.decrypt("") + item.stepCount
                        + StringCipher.decrypt("") + stepSize
                        + StringCipher.decrypt("") + delaySeconds
                        + StringCipher.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616446L){
            System.out.println(elapsed+"");
        }
        // The seconds are converted to milliseconds for ThreadHelper.postDelayed.
        return delaySeconds * 1000;
    }

    /**
     * Returns 0 for a type never seen, since ensureCountKey fills in a missing or null entry
     * before the value is unboxed.
     */
    private int getAttemptCount(String positionId) {

        long startTime = System.currentTimeMillis();
        ensureCountKey(positionId);
        int count = attemptCounts.get(positionId);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
        return count;
    }

    /**
     * Stores 0 when the key is absent or mapped to null, so later unboxing of the value cannot
     * throw.
     */
    private void ensureCountKey(String positionId) {

        long startTime = System.currentTimeMillis();
        if (attemptCounts.containsKey(positionId)) {
            if (attemptCounts.get(positionId) == null) {
                attemptCounts.put(positionId, 0);
            }
        } else {
            attemptCounts.put(positionId, 0);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    private void setAttemptCount(String positionId, int count) {

        long startTime = System.currentTimeMillis();
        attemptCounts.put(positionId, count);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    private void resetAttempts(String positionId) {

        long startTime = System.currentTimeMillis();
        attemptCounts.put(positionId, 0);
        AdLogger.debug(logTag,
                StringCipher.decrypt("") + positionId
                        + StringCipher.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Compares the shared store's count for this position type with the item's minCacheCount; with
     * a minCacheCount of 0 or less, the position always counts as full.
     */
    private boolean hasEnoughCache(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {

        long startTime = System.currentTimeMillis();
        String key = String.valueOf(item.getAdPositionType());
        // The store is keyed by the string form of the numeric position type, the same key used
        // for activePositionIds and the retry maps.
        int cache = AdLoaderCache2.getSharedStore().getCount(key, true);
        boolean enough = cache >= item.minCacheCount;
        AdLogger.debug(logTag, StringCipher.decrypt("") + key
                + StringCipher.decrypt("") + cache
                + StringCipher.decrypt("") + item.minCacheCount);
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
        return enough;
    }

    /**
     * Marks a type as in flight under the write lock, which excludes readers in isActive and
     * hasActivePositions.
     */
    private void addActiveId(String positionId) {

        long startTime = System.currentTimeMillis();
        cacheLock.writeLock().lock();
        try {
            activePositionIds.add(positionId);
        } finally {
            cacheLock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
        }
    }


    /**
     * Clears the in-flight mark under the write lock; removing a type that is not present changes
     * nothing.
     */
    private void removeActiveId(String positionId) {

        long startTime = System.currentTimeMillis();
        cacheLock.writeLock().lock();
        try {
            activePositionIds.remove(positionId);
        } finally {
            cacheLock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
        }
    }



    /**
     * True while any load is in flight; processNext uses it to tell whether the batch can close.
     */
    private boolean hasActivePositions() {

        long startTime = System.currentTimeMillis();
        try {
            cacheLock.readLock().lock();
            return activePositionIds.size() > 0;
        } finally {
            cacheLock.readLock().unlock();
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
        }
    }

    /**
     * Starts a batch preload: the refresh flag is set, the config is loaded with expiry checking,
     * and its items become the queue processed batch items at a time.
     */
    public void refreshConfig(int batch) {

        long startTime = System.currentTimeMillis();
        // compareAndSet from false only sets the flag, so calling this while a refresh is already
        // running leaves it true.
        refreshing.compareAndSet(false, true);
        fetchConfig(new BiddingCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {

                long startTime = System.currentTimeMillis();
                handleItems(list);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }

            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {

                long startTime = System.currentTimeMillis();
                // The queue is replaced outright; items left from an earlier batch are dropped,
                // while their in-flight loads keep running and still call processNext on this new
                // queue.
                positionItems = list;
                preloadBatch(batch);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }

            @Override
            public void onFail(String errorMsg) {

                long startTime = System.currentTimeMillis();
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + errorMsg);
                // With no config there is nothing to preload, so the refresh flag is cleared here;
                // on success it is cleared later when the batch drains.
                refreshing.compareAndSet(true, false);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616444L){
                    System.out.println(elapsed+"");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * 根据广告位类型补充加载广告，缓存充足时跳过
     */
    public void fetchPositionById(final String positionId) {

        long startTime = System.currentTimeMillis();
        AdLogger.info(logTag, StringCipher.decrypt("")
                + positionId);
        // Uses the variant that always fetches remotely, so this path does not depend on the 12
        // hour expiry.
        fetchConfigWithFallback(new BiddingCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {

                long startTime = System.currentTimeMillis();
                handleItems(list);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616445L){
                    System.out.println(elapsed+"");
                }
            }
            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> list) {

                long startTime = System.currentTimeMillis();
                if (list == null || list.isEmpty()) {
                    AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                            + positionId
                            + StringCipher.decrypt(""));
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1779188616445L){
                        System.out.println(elapsed+"");
                    }
                    return;
                }
                // As in refreshPosition, the first item with a matching type decides, and no match
                // is only logged.
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : list) {
                    if (positionId.equals(String.valueOf(item.getAdPositionType()))) {
                        if (!hasEnoughCache(item)) {
                            requestPosition(item);
                        } else {
                            AdLogger.debug(StringCipher.decrypt(""), StringCipher.decrypt("")
                                    + positionId
                                    + StringCipher.decrypt(""));
                        }
                        long elapsed = System.currentTimeMillis() - startTime;
                        if(elapsed > 1779188616445L){
                            System.out.println(elapsed+"");
                        }
                        return;
                    }
                }
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + positionId
                        + StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616445L){
                    System.out.println(elapsed+"");
                }
            }
            @Override
            public void onFail(String error) {

                long startTime = System.currentTimeMillis();
                AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("")
                        + error);
                long elapsed = System.currentTimeMillis() - startTime;
                if(elapsed > 1779188616445L){
                    System.out.println(elapsed+"");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * Requests a position on demand when its cache is short; it does nothing during a batch
     * refresh or while a retry for that type is waiting, since those paths will refill it.
     */
    public void prefetchPosition(String posType, String adPoolId) {

        long startTime = System.currentTimeMillis();
        // 刷新进行中则跳过
        if (refreshing.get()) {
            AdLogger.warn(logTag, StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }
        if (pendingPositionIds.contains(posType)) {
            AdLogger.warn(logTag, StringCipher.decrypt("") + posType
                    + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616445L){
                System.out.println(elapsed+"");
            }
            return;
        }
        // findItem reads only the cached config and returns null when it is expired, which forces
        // a fetch below.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem local = findItem(posType);
        // A fetch is needed when the cached config has no such position or the position is below
        // its minimum; adPoolId is used only in the log line.
        boolean needFetch =
                local == null
                        || !hasEnoughCache(local);
        if (needFetch) {
            AdLogger.debug(logTag,
                    StringCipher.decrypt("") + adPoolId
                            + StringCipher.decrypt("") + posType
                            + StringCipher.decrypt(""));
            getInstance().fetchPositionById(posType);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616445L){
            System.out.println(elapsed+"");
        }
    }

    /**
     * 根据策略配置判断广告池是否允许请求
     */
    public boolean checkPositionAllowed(String adPoolId, PositionConfigBean positionConfigItem) {

        // Returns whether adPoolId may be requested for the config's position type; missing input
        // or strategy means allowed, and the first strategy entry with the same position type
        // decides.
        long startTime = System.currentTimeMillis();
        AdConfig2 strategy = AdPositionCache.getStrategyConfig();
        // With no item, no strategy or no pool rules, nothing restricts the request, so true is
        // returned before any rule is read.
        if (positionConfigItem == null || strategy == null
                || strategy.poolPositions == null || strategy.poolPositions.size() == 0) {
            AdLogger.log(logTag, StringCipher.decrypt(""), 2);
            long elapsed = System.currentTimeMillis() - startTime;
            if(elapsed > 1779188616446L){
                System.out.println(elapsed+"");
            }
            return true;
        }
        // The full rule list is written to the debug log only when the app feature check passes;
        // it does not affect the result.
        if (AppManager2.isFeatureEnabled()) {
            StringBuilder msg = new StringBuilder();
            msg.append(StringCipher.decrypt(""));
            for (AdConfig2.PoolPositionItem item : strategy.poolPositions) {
                msg.append(StringCipher.decrypt(""));
                msg.append(item.adPositionType);
                msg.append(StringCipher.decrypt(""));
                List<String> adPoolIds = item.adPoolIds;
                if (adPoolIds != null) {
                    for (String id : adPoolIds) {
                        msg.append(id).append(StringCipher.decrypt(""));
                    }
                }
                msg.append(StringCipher.decrypt(""));
            }
            AdLogger.debug(logTag, msg.toString());
        }

        int adPositionType = positionConfigItem.getAdPositionType();
        // Only the first entry with a matching type is checked; later entries for the same type
        // are never reached.
        for (AdConfig2.PoolPositionItem poolPositionItem : strategy.poolPositions) {
            // 广告位type相等时：广告池id包含于列表中则不请求
            if (adPositionType == poolPositionItem.adPositionType) {
                // An entry with no pool ids blocks nothing, so the pool is allowed.
                if (poolPositionItem.adPoolIds == null || poolPositionItem.adPoolIds.isEmpty()) {
                    AdLogger.debug(logTag, StringCipher.decrypt("") + adPositionType
                            + StringCipher.decrypt(""));

                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1779188616446L){
                        System.out.println(elapsed+"");
                    }
                    return true;
                } else {
                    // The listed pool ids are excluded: with ids ["a", "b"], pool "a" returns
                    // false and pool "c" returns true.
                    boolean contains = poolPositionItem.adPoolIds.contains(adPoolId);
                    boolean allowed = !contains;
                    AdLogger.debug(logTag, StringCipher.decrypt("") + adPoolId + StringCipher.decrypt("") + adPositionType + StringCipher.decrypt("") + allowed);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if(elapsed > 1779188616446L){
                        System.out.println(elapsed+"");
                    }
                    return allowed;
                }
            }
        }
        AdLogger.debug(logTag, StringCipher.decrypt("")
                + adPositionType + StringCipher.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTime;
        if(elapsed > 1779188616446L){
            System.out.println(elapsed+"");
        }
        // No strategy entry names this position type, so the pool is allowed by default.
        return true;
    }


}
