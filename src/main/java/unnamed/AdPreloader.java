/*
 * Checks a preload request against the strategy config. It then scans four shared loader
 * registries in AdLoaderCache2 (Source, Store, Policy, Cache) for loaders whose position id,
 * source type and source name all equal the request. Each matching loader that passes a chain of
 * usability checks goes to runLoader. A static AtomicBoolean lets only one preload pass run at a
 * time, and a caller that loses the race returns without waiting. Separately, saveRecord writes
 * into RecordStore and compares TimeStore's current version with the one captured by the last
 * startPreload, scheduling an asynchronous commit-and-flush when they differ.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.List;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告预加载器。
 *
 * <p>按广告位配置校验后，从 Source → Store → Policy → Cache 四个 loader 集合中收集匹配的 loader，
 * 再对其中可用的 loader 逐个处理。
 */
public class AdPreloader {

    /**
     * Shared tag passed to every AdLogger call in this class.
     */
    public static final String LOG_TAG = StringCipher.decrypt("");

    // ─────────────────────────────────────────────
    // preload 单任务互斥
    // ─────────────────────────────────────────────

    /** preload 单任务互斥标志 */
    private static final AtomicBoolean loading = new AtomicBoolean();


    public static String currentPlacement = "";

    public static String currentSource = "";
    // ─────────────────────────────────────────────
    // 对齐水位线
    // ─────────────────────────────────────────────

    private static volatile long lastSyncVersion = 0L;

    // ─────────────────────────────────────────────
    // 扫描收集通用方法
    // ─────────────────────────────────────────────


    /**
     * 三维精确匹配：posId + sourceType + sourceName 全等时才收集 loader。
     *
     * @param sortedSets 待扫描的 loader 集合
     * @param posId      广告位 ID
     * @param sourceName 目标源名称
     * @param sourceType 广告源类型
     * @param dest       收集目标
     * @param logTag     日志来源标签
     */
    private static void collectMatchingLoaders(Collection<? extends SortedSet<ExpiringLoader>> sortedSets,
                                               String posId,
                                               String sourceName,
                                               String sourceType,
                                               ArrayMap<String, AdLoader> dest,
                                               String logTag) {
        long startTime = System.currentTimeMillis();
        // A null or empty registry is logged and skipped, leaving dest untouched, so preload can
        // still go on to scan the other registries.
        if (sortedSets == null || sortedSets.isEmpty()) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + logTag + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return;
        }
        boolean isFound = false;
        // Null sets, null entries and entries without an AdLoader are skipped individually, so one
        // bad element does not stop the scan of the rest.
        for (SortedSet<ExpiringLoader> sortedSet : sortedSets) {
            if (sortedSet == null) {continue;}
            for (ExpiringLoader expiringLoader : sortedSet) {
                if (expiringLoader == null) {continue;}
                AdLoader loader = expiringLoader.adLoader;
                if (loader == null) {continue;}
                String loaderType = loader.getAdSource().getSourceType();
                String loaderSource = loader.getSourceInfo().getSourceName();
                // 三维精确匹配：posId + sourceType + sourceName 全等
                if (posId.equals(loader.getPositionId()) && sourceType.equals(loaderType)
                        && sourceName.equals(loaderSource)) {
                    // The map key is the cache key, falling back to the request id when the cache
                    // key is empty. Because preload scans Source, Store, Policy and Cache in that
                    // order into one map, a loader with the same key in a later registry replaces
                    // the earlier one. For example, key "k" found in Store and then in Cache ends
                    // up mapped to the Cache loader.
                    String key = TextUtils.isEmpty(loader.getCacheKey()) ? loader.getRequestId() : loader.getCacheKey();
                    AdLogger.d(LOG_TAG, StringCipher.decrypt("") + logTag + StringCipher.decrypt("") + key + StringCipher.decrypt("") + loader.getSourceType() + StringCipher.decrypt("") + loaderSource);
                    // Every match is marked as preloaded and given load state 8 here, before
                    // isLoaderUsable runs. Loaders that are later rejected keep these marks.
                    loader.setPreloaded(true);
                    loader.setLoadState(8);
                    dest.put(key, loader);
                    isFound = true;
                }
            }
        }
        // The miss message is written once per registry, only when no loader in any of its sets
        // matched.
        if (!isFound) {
            AdLogger.i(LOG_TAG, StringCipher.decrypt("") + logTag + StringCipher.decrypt("") + sourceName + StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }


    /**
     * Returns as soon as the task is queued on AdExecutor. The version capture, commit and flush
     * all happen later on the executor thread.
     */
    public static void startPreload() {
        long startTime = System.currentTimeMillis();
        // The version is stored before the RecordStore commit and flush run. refreshIfStale
        // compares against this value, and calls that arrive before the task runs still see the
        // older version and may schedule another sync.
        AdExecutor.execute(() -> {
            long syncStartTime = System.currentTimeMillis();
            // 存储快照
            lastSyncVersion = TimeStore.currentVersion();
            // 保存所有状态
            saveState();
            RecordStore.getInstance().flush();
            long syncElapsed = System.currentTimeMillis() - syncStartTime;
            if (syncElapsed > 1779188616475L) System.out.println(syncElapsed + "");
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }

    /**
     * 收集匹配的预加载 loader 并处理其中可用的 loader。
     *
     * @param context         上下文
     * @param posId           广告位 ID
     * @param sourceName      广告源名称
     * @param sourceTypeHint  广告源类型
     * @param adType          广告类型
     * @param isSourceEnabled 是否同时要求配置项启用
     */
    public static void preload(Context context, String posId, String sourceName, String sourceTypeHint, int adType, boolean isSourceEnabled) {
        long startTime = System.currentTimeMillis();
        // 配置未启用或源名称为空时跳过
        if (!isConfigEnabled(posId, adType, isSourceEnabled) || TextUtils.isEmpty(sourceName)) {
            // The skip reason is logged only when sourceName is non-empty, so a call that fails
            // only because sourceName is empty returns silently.
            if (!TextUtils.isEmpty(sourceName)) {
                AdLogger.i(LOG_TAG, StringCipher.decrypt("") + posId + StringCipher.decrypt("") + adType + StringCipher.decrypt("") + StringCipher.decrypt(isSourceEnabled ? "" : "") + StringCipher.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return;
        }
        AdLogger.i(LOG_TAG, StringCipher.decrypt("") + sourceTypeHint + StringCipher.decrypt("") + sourceName);
        // 单任务互斥：CAS(false→true) 抢占，抢不到说明已有 preload 在执行；处理完后 set(false) 释放
        if (loading.compareAndSet(false, true)) {
            // A fresh map per pass collects matches from all four registries, so duplicates across
            // registries collapse by key before any loader is run.
            ArrayMap<String, AdLoader> loaders = new ArrayMap<>();
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
            collectMatchingLoaders(AdLoaderCache2.getSharedSource().getLoaderSets(), posId, sourceName, sourceTypeHint, loaders, StringCipher.decrypt(""));
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
            collectMatchingLoaders(AdLoaderCache2.getSharedStore().getLoaderSets(), posId, sourceName, sourceTypeHint, loaders, StringCipher.decrypt(""));
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
            collectMatchingLoaders(AdLoaderCache2.getSharedPolicy().getLoaderSets(), posId, sourceName, sourceTypeHint, loaders, StringCipher.decrypt(""));
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
            collectMatchingLoaders(AdLoaderCache2.getSharedCache().getLoaderSets(), posId, sourceName, sourceTypeHint, loaders, StringCipher.decrypt(""));
            // 启动
            startLoaders(context, loaders);
            loading.set(false);
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
        } else {
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }

    /**
     * Returns true only if the loader has a controller and passes every check in order: not
     * cached, flag 1024 not set, not loading, slot key not found in Source, loader key not found
     * in Store, no Policy hit, and status text not found in Cache. The first failing check logs
     * and returns false.
     */
    private static boolean isLoaderUsable(AdLoader l) {
        long startTime = System.currentTimeMillis();
        // A null loader or one without a controller is rejected without logging.
        if (l == null || l.getAdController() == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        AdLoadController slot = l.getAdController();
        if (slot.isCached()) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt("") + l.getSourceType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        if (slot.isFlag1024Set()) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt("") + l.getSourceType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        // 正在加载
        if (slot.isLoading()) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt("") + l.getSourceType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        // 是否已在 Source
        if (AdLoaderCache2.getSharedSource().findSourceByKey(slot.getSlotKey()) != null) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt("") + l.getSourceType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        // 是否已在 Store
        boolean isCancel = slot.getCallback() != null && slot.getCallback().isCancelled();
        if (!isCancel && AdLoaderCache2.getSharedStore().findLoaderByKey(slot.getLoaderKey(), true) != null) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt("") + l.getSourceType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        // 是否已在 Policy
        if (AdLoaderCache2.getSharedPolicy().checkPolicy(slot.getPlacement(), slot.getPosId(), slot.getSceneName(), true) != null) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt("") + l.getSourceType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        // 是否已在 Cache
        if (AdLoaderCache2.getSharedCache().lookupBlocked(slot.getStatusText()) != null) {
            AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt("") + l.getSourceType() + StringCipher.decrypt(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
        return true;
    }

    /**
     * A null context or loader makes this a no-op.
     */
    private static void runLoader(Context context, AdLoader l) {
        long startTime = System.currentTimeMillis();
        if (context == null || l == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return;
        }
        AdLogger.w(LOG_TAG, StringCipher.decrypt("") + l.getRequestId() + StringCipher.decrypt(""));
        // A new AdUnit is built from the loader's request id, wrapped in a new AdLoadController,
        // and markFailed is called on that new controller. The AdLoader passed in is only read for
        // its request id.
        AdUnit request = new AdUnit(l.getRequestId());
        AdLoadController slot = new AdLoadController(context, request);
        slot.markFailed();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }

    // ─────────────────────────────────────────────
    // 记录管理
    // ─────────────────────────────────────────────

    public static void saveRecord(String posId, String sourceName, String sourceType) {
        long startTime = System.currentTimeMillis();
        // The record is stored first, then refreshIfStale may schedule startPreload, so the
        // asynchronous commit-and-flush it triggers runs after this put.
        RecordStore.getInstance().put(posId, sourceName, sourceType);
        refreshIfStale();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }

    public static boolean hasRecord(String posId, String sourceName) {
        long startTime = System.currentTimeMillis();
        // Lookup is by position id and source name only; the source type stored by saveRecord is
        // not part of this check.
        boolean findRecord = RecordStore.getInstance().contains(posId, sourceName);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
        return findRecord;
    }

    // ─────────────────────────────────────────────
    // 预加载开关 AdConfig2 校验
    // ─────────────────────────────────────────────
    public static boolean isConfigEnabled(String posId, int adType, boolean isSourceEnabled) {
        long startTime = System.currentTimeMillis();
        // An empty posId or a non-positive adType fails immediately, before the strategy config is
        // read.
        if (TextUtils.isEmpty(posId) || adType <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        AdConfig2 config = AdPositionCache.getStrategyConfig();
        if (config == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        AdConfig2.AdConfigGroup confgiGroup = config.configGroup;
        // A missing group, null item list and empty item list are all treated the same way:
        // preload is disabled.
        List<AdConfig2.AdConfigItem> items = confgiGroup != null ? confgiGroup.items : null;
        if (items == null || items.size() <= 0) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return false;
        }
        // The first item whose posId matches and whose adTypes contains adType decides the result,
        // and later items are not consulted. Items with the right posId but without the adType are
        // passed over. For example, with posId "p1", adType 3 and items [{p1, [1,2]}, {p1, [3],
        // enabled=false}], the second item decides: false when isSourceEnabled is true, true when
        // it is false.
        for (AdConfig2.AdConfigItem item : items) {
            if (posId.equals(item.posId)) {
                List<Integer> adTypes = item.adTypes;
                if (adTypes != null && adTypes.contains(adType)) {
                    // When isSourceEnabled is false, the item's enabled flag is ignored, and a
                    // posId and adType match alone enables preload.
                    if (!isSourceEnabled) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
                        return true;
                    }
                    if (item.enabled) {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
                        return true;
                    } else {
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
                        return false;
                    }
                }
            }
        }
        // Reached when no item matches both posId and adType.
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
        return false;
    }

    // ─────────────────────────────────────────────
    // 对齐检查
    // ─────────────────────────────────────────────

    private static void refreshIfStale() {
        long startTime = System.currentTimeMillis();
        long current = TimeStore.currentVersion();
        // Drift is decided solely by TimeStore.isVersionCurrent on the last captured version and
        // the current one. lastSyncVersion starts at 0 until the first startPreload task has run.
        boolean drift = !TimeStore.isVersionCurrent(lastSyncVersion, current);
        if (drift) {
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
            startPreload();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }

    // ─────────────────────────────────────────────
    // 状态持久化
    // ─────────────────────────────────────────────

    private static void saveState() {
        long startTime = System.currentTimeMillis();
        // Only commits RecordStore. The flush is a separate call made after this in the
        // startPreload task.
        RecordStore.getInstance().commit();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }

    private static void startLoaders(Context context, ArrayMap<String, AdLoader> loaders) {
        long startTime = System.currentTimeMillis();
        // A null or empty map returns without logging, so the "nothing usable" message below only
        // appears when candidates existed but all were rejected.
        if (loaders == null || loaders.isEmpty()) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188616475L) System.out.println(elapsed + "");
            return;
        }
        boolean flag = false;
        // ArrayMap iterates in hash order of its keys, not in the order loaders were collected, so
        // loaders are checked and run in that order.
        for (String key : loaders.keySet()) {
            AdLoader loader = loaders.get(key);
            if (loader != null && isLoaderUsable(loader)) {
                flag = true;
                AdPreloader.runLoader(context, loader);
            }
        }
        // flag records whether at least one loader passed isLoaderUsable and was handed to
        // runLoader.
        if (!flag) {
            AdLogger.i(LOG_TAG, StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188616475L) System.out.println(elapsed + "");
    }



}
