/*
 * Keeps a backfill pool of ad loaders topped up for each ad position type, through one shared
 * instance. A config arrives through updateConfig or applyRemoteConfig, and both also rebuild the
 * set of position types. requestAds, reached directly or through fetchRemoteConfig, flattens the
 * config's success and error items into one list. loadNextAd then works through that list one item
 * at a time, and starts a load only when both the shared loader queue and the in-flight count for
 * that type are below the type's minimum cache count. Each load callback releases its in-flight
 * count and carries on with the rest of the same list. When the list runs out,
 * checkPositionsAndRetry decides whether to pause and start a new pass, up to retryLimit attempts.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.BottomAdPoolConfig;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 底部广告池管理单例类
 */
public class BottomAdPoolManager {
    public static final int LOG_LEVEL_VERBOSE = 2;

    private static final String TAG = StringCipher.decrypt("");
    // 再試行時間と基準のキャッシュ数を定義
    private static final int RETRY_DELAY_MS = 30 * 1000;
    /**
     * Starting value of retryLimit, and the amount added to each type's minimum in
     * applyRemoteConfig.
     */
    private static final int BASE_CACHE_COUNT = 2;
    private static final BottomAdPoolManager INSTANCE = new BottomAdPoolManager();
    private BottomAdPoolConfig config;
    /**
     * Set by pauseLoading for the length of the retry delay and cleared by resumeLoading; while it
     * is true, requestAds returns without starting a pass.
     */
    private boolean loading = false;
    /**
     * Counts passes in a row that ended with some type still short; reset to 0 once every type is
     * filled or the limit is reached.
     */
    private final AtomicInteger attemptCounter = new AtomicInteger(0);
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Holds the types from config.poolConfigs only, not from the error configs; it drives the
     * retry check and the retryLimit calculation.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * Only ever raised, in applyRemoteConfig, so a later config with smaller minimums keeps the
     * larger limit.
     */
    private int retryLimit = BASE_CACHE_COUNT;
    /**
     * In-flight loads per type, keyed by the type's decimal string. The count is raised before a
     * load starts and lowered in its callback.
     */
    private final Map<String, Integer> loadCounts = new HashMap<>();
    /**
     * True from the first item of a pass until its list is used up; it stops a second pass from
     * running over the first.
     */
    private final AtomicBoolean hasPendingItems = new AtomicBoolean(false);

    /**
     * Private, so getInstance's INSTANCE is the only object and all its state is shared by every
     * caller.
     */
    private BottomAdPoolManager() {
    }

    public static BottomAdPoolManager getInstance() {
        return INSTANCE;
    }

    /**
     * コンフィグ
     * @param config
     */
    public void updateConfig(BottomAdPoolConfig config) {
        // A null config is ignored and the previous one stays active.
        if (config == null) return;
        this.config = config;
        AdLogger.debug(TAG, StringCipher.decrypt(""));
        // Rebuilds the types, but unlike applyRemoteConfig it leaves retryLimit unchanged.
        refreshPositionTypes(config);
    }

    /**
     * リモートコンフィグ
     */
    public void fetchRemoteConfig() {
        // Both callbacks end in requestAds, so a pass starts whether or not the fetch succeeds;
        // the returned positions are not used here.
        if (isRemoteEnabled()) {
            AdLogger.warn(TAG, StringCipher.decrypt(""));
            AdPositionManager.getInstance().fetchConfigWithFallback(new BiddingCallback<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positions) {
                    onPositionsReady(positions);
                }

                @Override
                public void onFail(String error) {
                    requestAds();
                }

                public void onPositionsReady(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positions) {
                    requestAds();
                }
            });
        } else {
            requestAds();
        }
    }

    /**
     * 設定に応じて弾を構築・読込を開始
     */
    public void requestAds() {
        // The three guards skip the call when there is no config yet, when a pass is still
        // consuming its list, or while a retry delay is running.
        if (config == null) {
            AdLogger.warn(TAG, StringCipher.decrypt(""));
            return;
        }
        if (hasPendingItems()) {
            AdLogger.warn(TAG, StringCipher.decrypt(""));
            return;
        }
        if (isFetching()) {
            AdLogger.warn(TAG, StringCipher.decrypt(""));
            return;
        }
        // Success items come before error items, and that order is the load order.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> items = flattenConfigItems(config);
        if (!items.isEmpty()) {
            loadAdsFromList(items);
        } else {
            AdLogger.warn(TAG, StringCipher.decrypt(""));
        }
    }

    /**
     * リモート設定反映
     * @param remoteConfig
     */
    public void applyRemoteConfig(HighEcpmPositionConfigBean remoteConfig) {
        if (remoteConfig == null) return;
        // Replaces the whole config rather than merging it with the old one.
        this.config = new BottomAdPoolConfig(
                        remoteConfig.bottomAdPoolConfigs,
                        remoteConfig.errorBottomAdPoolConfigs);

        AdLogger.log(TAG, StringCipher.decrypt(""), LOG_LEVEL_VERBOSE);
        refreshPositionTypes(config);

        // Example: if two types have minCacheAdCount 3 and 1, they give limits 5 and 3, and
        // retryLimit becomes the larger of its old value and 5.
        for (Integer key : positionTypes) {
            int dynamicLimit = getMinCacheCount(key) + BASE_CACHE_COUNT;
            retryLimit = Math.max(retryLimit, dynamicLimit);
        }
    }

    /**
     * 読込許可ポジション
     * @param adPoolId
     * @param positionConfig
     * @return
     */
    public boolean isPoolAllowed(String adPoolId, PositionConfigBean positionConfig) {
        // The check is permissive: with no position config, or no strategy pool items, every pool
        // is allowed.
        AdConfig2 head = AdPositionCache.getStrategyConfig();
        if (positionConfig == null || head == null || head.poolItems == null || head.poolItems.size() == 0) {
            AdLogger.warn(TAG, StringCipher.decrypt(""));
            return true;
        }

        // Builds a dump of every pool item and its ids for the debug log only; it does not affect
        // the result.
        if (AppManager2.isFeatureEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringCipher.decrypt(""));
            for (AdConfig2.PoolPositionItem pi : head.poolItems) {
                sb.append(StringCipher.decrypt("")).append(pi.positionType).append(StringCipher.decrypt(""));
                if (pi.ids != null) {
                    for (String id : pi.ids) {
                        sb.append(id).append(StringCipher.decrypt(""));
                    }
                }
                sb.append(StringCipher.decrypt(""));
            }
            AdLogger.debug(TAG, sb.toString());
        }

        int type = positionConfig.getAdPositionType();
        // The first entry whose positionType matches decides the result. Its ids act as a block
        // list, and an empty or null list allows every pool of that type.
        for (AdConfig2.PoolPositionItem pi : head.poolItems) {
            if(type == pi.positionType) {
                if(pi.ids != null && !pi.ids.isEmpty()) {
                    // Example: if ids holds "a" and "b", pool "a" gets false and pool "c" gets
                    // true.
                    boolean allowed = !pi.ids.contains(adPoolId);
                    AdLogger.debug(TAG, StringCipher.decrypt("") + adPoolId + StringCipher.decrypt("") + type + StringCipher.decrypt("") + allowed);
                    return allowed;
                } else {
                    AdLogger.debug(TAG, StringCipher.decrypt("") + type + StringCipher.decrypt(""));
                    return true;
                }
            }
        }
        AdLogger.debug(TAG, StringCipher.decrypt("") + type + StringCipher.decrypt(""));
        return true;
    }

    /**
     * タイプ別表
     * @param config
     */
    private void refreshPositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> pools = config.poolConfigs;
        // Cleared before refilling so that types dropped from the new config stop being checked.
        positionTypes.clear();
        if (pools != null) {
            for (PositionConfigBean position : pools) {
                int type = position.getAdPositionType();
                positionTypes.add(type);
                AdLogger.log(TAG, StringCipher.decrypt("") + type, LOG_LEVEL_VERBOSE);
            }
        }
    }

    /**
     * リスト読み取り
     * @param items
     */
    private void loadAdsFromList(List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // An empty list ends the pass: the pending flag is cleared first, so a retry's later
        // requestAds is not refused.
        if (items == null || items.isEmpty()) {
            hasPendingItems.set(false);
            AdLogger.debug(TAG, StringCipher.decrypt(""));
            checkPositionsAndRetry();
            return;
        }

        // Set before loading so that requestAds rejects overlapping passes.
        hasPendingItems.set(true);
        loadNextAd(items);
    }

    /**
     * 次の広告
     * @param items
     */
    private void loadNextAd(final List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        // Always takes the head of the list. The callbacks capture this same list object, so each
        // one continues from wherever the pass has reached.
        final BottomAdPoolConfig.BottomAdPoolConfigItem item = items.get(0);
        final int adPositionType = item.getAdPositionType();
        final String poolId = item.getAdPoolId();
        final String tag = BottomAdPoolManager.TAG;

        AdLogger.debug(tag, StringCipher.decrypt("") + poolId + StringCipher.decrypt("") + adPositionType);
        final String positionTypeKey = String.valueOf(adPositionType);
        final boolean needsLoad = needsLoad(adPositionType);
        // Example: with a minimum of 2, one loader queued and one load in flight, needsLoad is
        // true (1 < 2) but the pool is saturated (1 >= 2), so the item is skipped. A type whose
        // minimum is 0 is always skipped.
        final boolean canLoad = needsLoad && !isPoolSaturated(positionTypeKey, adPositionType);

        if (canLoad) {
            // Counted before the load starts, so a later item of the same type sees this load as
            // in flight.
            incrementCount(positionTypeKey);
            AdUnit unit = new AdUnit(poolId);
            AdLoadController ctrl = new AdLoadController(
                    AppManager2.getApplication(),
                    unit,
                    new AdContainer(),
                    new AdCallbackTimer() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Both outcomes release the count and move on to the next item, so
                            // within a pass each load waits for the one before it to finish.
                            releaseLoadCount(BottomAdPoolManager.this, positionTypeKey);
                            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + poolId + StringCipher.decrypt("") + adPositionType);
                            processPoolItems(BottomAdPoolManager.this, items);
                        }

                        @Override
                        public void onAdFailed(String error) {
                            super.onAdFailed(error);
                            releaseLoadCount(BottomAdPoolManager.this, positionTypeKey);
                            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + poolId + StringCipher.decrypt("") + adPositionType);
                            processPoolItems(BottomAdPoolManager.this, items);
                        }
                    });
            ctrl.setDataCallback(new DataCallback(item));
            // Removed before load() so that the callback, whenever it fires, continues from the
            // next item instead of this one.
            items.remove(item);
            ctrl.load();
            AdLogger.info(tag, StringCipher.decrypt("") + poolId + StringCipher.decrypt("") + adPositionType);
        } else {
            // On the skip path the item is dropped and the list continues at once in the same
            // call, without waiting.
            String status = StringCipher.decrypt(!needsLoad ? "" : "");
            AdLogger.info(tag, StringCipher.decrypt("") + status + StringCipher.decrypt("") + poolId + StringCipher.decrypt("") + adPositionType);
            items.remove(item);
            loadAdsFromList(items);
        }
    }

    /**
     * min
     * @param type
     * @return
     */
    private int getMinCacheCount(int type) {
        // Success configs are searched first and the first type match wins. A match only in the
        // error configs, or no match at all, gives a minimum of 0.
        if (config != null && config.poolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem pos : config.poolConfigs) {
                if (type == pos.getAdPositionType()) {
                    int cnt = pos.minCacheAdCount;
                    AdLogger.log(TAG, StringCipher.decrypt("") + type + StringCipher.decrypt("") + cnt, LOG_LEVEL_VERBOSE);
                    return cnt;
                }
            }
        }
        if (config != null && config.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem errPos : config.errorPoolConfigs) {
                if (type == errPos.getAdPositionType()) {
                    AdLogger.warn(TAG, StringCipher.decrypt("") + errPos.getAdPoolId() + StringCipher.decrypt("") + errPos.errorMsg + StringCipher.decrypt(""));
                    return 0;
                }
            }
        }
        AdLogger.debug(TAG, StringCipher.decrypt("") + type + StringCipher.decrypt(""));
        return 0;
    }

    /**
     * 満杯
     * @param key
     * @param type
     * @return
     */
    private boolean isPoolSaturated(String key, int type) {
        // The read lock keeps the count from changing while it is read; callbacks change it under
        // the write lock.
        lock.readLock().lock();
        try {
            Integer cnt = loadCounts.get(key);
            int current = (cnt != null) ? cnt : 0;
            int min = getMinCacheCount(type);
            return current >= min;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * 要読
     * @param type
     * @return
     */
    private boolean needsLoad(int type) {
        // Counts the loaders already held in the shared queue under this type's key.
        AdLoaderCache2 cache = (AdLoaderCache2) AdLoaderCache2.getSharedQueue();
        int current = cache.countLoaders(String.valueOf(type), false);
        int min = getMinCacheCount(type);
        boolean need = current < min;
        AdLogger.debug(TAG, StringCipher.decrypt("") + type + StringCipher.decrypt("") + current + StringCipher.decrypt("") + min + StringCipher.decrypt("") + need);
        return need;
    }

    /**
     * 保留
     * @return
     */
    private boolean hasPendingItems() {
        return hasPendingItems.get();
    }

    /**
     * 有効
     * @return
     */
    private boolean isRemoteEnabled() {
        // Returns true when AdPositionManager reports the locally cached high-eCPM config as
        // expired, which makes fetchRemoteConfig fetch before loading.
        HighEcpmPositionConfigBean local = AdPositionCache.getHighEcpmConfig();
        // ここで設定取得
        return AdPositionManager.getInstance().isConfigExpired(local);
    }

    /**
     * インクリメント
     * @param key
     */
    private void incrementCount(String key) {
        // The write lock keeps increments from concurrent passes and callbacks from being lost; a
        // missing key starts at 1.
        lock.writeLock().lock();
        try {
            Integer cnt = loadCounts.get(key);
            int newCnt = (cnt != null) ? cnt + 1 : 1;
            loadCounts.put(key, newCnt);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private boolean isFetching() {
        return loading; // フラグ判定
    }

    /**
     * デクリメント
     * @param key
     */
    private void decrementCount(String key) {
        lock.writeLock().lock();
        try {
            // The result is clamped so the count never goes below 0.
            int newCnt = Math.max(0, loadCounts.get(key) - 1);
            loadCounts.put(key, newCnt);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Static bridge that lets the anonymous callback reach the private decrement.
     */
    public static void releaseLoadCount(BottomAdPoolManager manager, String key) {
        manager.decrementCount(key);
    }

    /**
     * Static bridge that lets the callback continue the same list through the private
     * loadAdsFromList.
     */
    public static void processPoolItems(BottomAdPoolManager manager, List<BottomAdPoolConfig.BottomAdPoolConfigItem> items) {
        manager.loadAdsFromList(items);
    }

    /**
     * 読込一時停止、毎
     * @param millis
     */
    private void pauseLoading(long millis) {
        // Blocks requestAds until the delayed resumeLoading clears the flag.
        loading = true;
        // millis後にresumeLoading()を実行し、ローディング状態を解除する
        ThreadHelper.postDelayed(() -> resumeLoading(), millis);
        AdLogger.debug(TAG, StringCipher.decrypt("") + (millis / 1000) + StringCipher.decrypt(""));
    }

    /**
     * 回復
     */
    private void resumeLoading() {
        loading = false;
        AdLogger.debug(TAG, StringCipher.decrypt(""));
        // Resumes through fetchRemoteConfig, so a retry pass may refresh an expired remote config
        // before loading.
        fetchRemoteConfig();
    }

    /**
     * フラット構成
     * @param config
     * @return
     */
    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> flattenConfigItems(BottomAdPoolConfig config) {
        // Items are always removed from the front of this list, which suits a LinkedList.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> list = new LinkedList<>();
        if (config.poolConfigs != null && !config.poolConfigs.isEmpty()) {
            list.addAll(config.poolConfigs);
        }
        if (config.errorPoolConfigs != null && !config.errorPoolConfigs.isEmpty()) {
            list.addAll(config.errorPoolConfigs);
        }
        return list;
    }

    /**
     * 残弾確認
     */
    private void checkPositionsAndRetry() {
        AdLogger.debug(TAG, StringCipher.decrypt(""));
        boolean needsRetry = false;
        // There is no early exit, so every type is checked and logged even after one is found
        // short.
        for (Integer type : positionTypes) {
            // 当広告ポジションタイプのキャッシュ状況評価
            if (needsLoad(type)) {
                needsRetry = true;
            }
        }
        if (needsRetry) {
            scheduleRetry();
        } else {
            AdLogger.info(TAG, StringCipher.decrypt(""));
            attemptCounter.set(0);
        }
    }

    /**
     * 再試行
     */
    private void scheduleRetry() {
        // Example: with a retryLimit of 2, the first short pass gives 1 attempt and a 30 s pause,
        // and the second gives 2 attempts, so retrying stops and the counter resets with no
        // further automatic pass.
        int attempts = attemptCounter.incrementAndGet();
        if (attempts >= retryLimit) {
            AdLogger.warn(TAG, StringCipher.decrypt("") + retryLimit + StringCipher.decrypt(""));
            attemptCounter.set(0);
        } else {
            pauseLoading(RETRY_DELAY_MS);
            AdLogger.debug(TAG,StringCipher.decrypt("") + attempts + StringCipher.decrypt("") +  retryLimit);
        }
    }
}
