/*
 * Persists advertising data in MMKV as fastjson strings and keeps in-memory copies so that reads
 * are faster. Position configs are stored one per ad position id in their own store, behind a
 * 20-entry LruCache. A separate plain map is read only by getPositionConfigWithFallback. Strategy
 * and high-eCPM configs are kept in volatile fields after the first successful read. Show counts
 * for positions, types and sources are written on AdExecutor and loaded synchronously, and their
 * loaders return objects whose maps are non-null. Overall counters and the global cache are handed
 * off to SyncCacheStore.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告相关的缓存类，包含广告策略、广告位配置、以及展示次数等缓存。
 * 数据以json形式保存在MMKV中，广告位配置另有 LruCache 作为内存缓存。
 */
public class AdPositionCache {
    /**
     * MMKV store ids and entry keys, each produced once at class load by StringCipher.decrypt. The
     * positionStoreId store holds one entry per ad position id. The storeName store holds the
     * strategy, update time, show counts, source-id and high-eCPM entries. The string map uses
     * stringMapKey as both its store id and its key.
     */
    private static final String positionStoreId = StringCipher.decrypt("");
    private static final String storeName = StringCipher.decrypt("");
    private static final String strategyConfigKey = StringCipher.decrypt("");
    private static final String lastUpdateTimeKey = StringCipher.decrypt("");
    private static final String stringMapKey = StringCipher.decrypt("");
    private static final String adSourceIdKey = StringCipher.decrypt("");
    private static final String highEcpmConfigKey = StringCipher.decrypt("");
    private static final String positionShowCountKey = StringCipher.decrypt("");
    private static final String typeShowCountKey = StringCipher.decrypt("");
    private static final String sourceShowCountKey = StringCipher.decrypt("");
    public static final String lastUpdateTimeKey2 = StringCipher.decrypt("");

    /**
     * 被屏蔽的广告位id集合。
     */
    private static final Set<String> blockedAdPosIds = new HashSet<>();

    /**
     * 广告位配置的内存缓存，在 {@link #getPositionConfig(String)} 取不到配置时作为后备。
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();
    /**
     * Null until getStrategyConfig reads a value or saveStrategyConfig stores one. Once it is set,
     * getStrategyConfig and readStrategyConfig return it without reading MMKV again.
     */
    private static volatile AdConfig2 cachedStrategyConfig;
    /**
     * Set by getHighEcpmConfig after a read that does not throw. saveHighEcpmConfig sets it right
     * away, before its background write lands.
     */
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig;
    /**
     * Holds at most 20 position configs and evicts the least recently used one. androidx LruCache
     * throws NullPointerException on a null key or value, so ids and configs that reach it must be
     * non-null.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigLruCache = new LruCache<>(20);


    /**
     * 读取广告位的展示计数，保存在{@link PositionShowCount#adPositionCurrentShowCounts}中。
     * <p>
     * 如果没有数据则会创建初始化数据。
     */
    @NonNull
    public static PositionShowCount loadAdPositionShowCounts() {
        long startTime = System.currentTimeMillis();
        PositionShowCount result = null;
        String json = null;
        try {
            // decodeString gives null when the key was never written. The emptiness check then
            // skips parsing, and the default object below is built.
            json = MmkvHelper.getMMKV(storeName).decodeString(positionShowCountKey);
            if (!TextUtils.isEmpty(json)) {
                result = JSON.parseObject(json, PositionShowCount.class);
            }
        } catch (Exception e) {
            // Corrupt stored JSON is reported with its raw text and then replaced by a fresh
            // default, so parse errors never reach the caller.
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.raw = json;
            errorInfo.tag = StringCipher.decrypt("");
            ReportManager.reportBean(errorInfo);
        }
        // creationTime is set only when a new object is built. A parsed object keeps the creation
        // time it was stored with.
        if (result == null) {
            result = new PositionShowCount();
            result.creationTime = System.currentTimeMillis();
            result.adPositionCurrentShowCounts = new ConcurrentHashMap<>();
        }
        // Stored JSON without the map field parses with a null map. This guard lets callers put
        // into the returned map without null checks.
        if (result.adPositionCurrentShowCounts == null) {
            result.adPositionCurrentShowCounts = new ConcurrentHashMap<>();
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // Elapsed wall time in milliseconds is printed only when it exceeds this fixed constant.
        // The same check wraps each method and each background task in the class.
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 缓存指定广告位的配置到内存中。
     *
     * @param adPosId        广告位id
     * @param positionConfig 广告位配置信息
     */
    public static void putMemoryConfig(String adPosId, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        // Goes only into the plain HashMap, which getPositionConfigWithFallback alone reads.
        // getPositionConfig and getStgIdWithoutLimit never see these entries.
        memoryPositionConfigs.put(adPosId, positionConfig);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存广告位的配置信息到内存，并异步保存到本地。
     *
     * @param adPosId        广告位id
     * @param positionConfig 广告位配置信息
     */
    public static void savePositionConfig(String adPosId, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        // Updating the LRU first makes the new config visible to getPositionConfig at once, before
        // the background write finishes. If the entry is evicted before that write lands, a read
        // can still return the older stored JSON.
        positionConfigLruCache.put(adPosId, positionConfig);
        AdExecutor.execute(() -> {
            long time = System.currentTimeMillis();
            try {
                MMKV cache = MmkvHelper.getMMKV(positionStoreId);
                String json = JSON.toJSONString(positionConfig);
                AdLogger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt("") + json, 2);
                // Stored under the position id in the position store, the same key
                // getPositionConfig reads. Serialization or write errors are dropped silently.
                cache.encode(adPosId, json);
            } catch (Exception e) {
            }
            long t2 = System.currentTimeMillis();
            long dur2 = t2 - time;
            if (dur2 > 1779188616466L) {
                System.out.println(dur2 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存总广告缓存，{@link #getWaConfig()} 读取的就是这份数据。
     *
     * @param waAdCache 总广告缓存
     */
    public static void saveAdConfig(EcpmValue waAdCache) {
        long startTime = System.currentTimeMillis();
        // Storing and caching are done inside SyncCacheStore, and getWaConfig reads the data back
        // from there.
        SyncCacheStore.cacheAndSave(waAdCache);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存广告源的展示计数。
     * <p>
     * 异步函数。
     */
    public static void saveSourceShowCount(SourceShowCount sourceShowCounts) {
        long startTime = System.currentTimeMillis();
        // The counts object is serialized later on AdExecutor. Changes the caller makes to it
        // after this call may or may not appear in the saved JSON.
        AdExecutor.execute(() -> {
            long time = System.currentTimeMillis();
            try {
                MMKV cache = MmkvHelper.getMMKV(storeName);
                cache.encode(sourceShowCountKey, JSON.toJSONString(sourceShowCounts));
            } catch (Exception e) {
            }
            long t2 = System.currentTimeMillis();
            long dur2 = t2 - time;
            if (dur2 > 1779188616466L) {
                System.out.println(dur2 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 加载缓存中的广告源id配置，以大写的平台名为键。
     */
    public static Map<String, AdSourceIDConfig> loadAdSourceIdConfigs() {
        long startTime = System.currentTimeMillis();

        Map<String, AdSourceIDConfig> configMap = new HashMap<>();
        try {
            MMKV cache = MmkvHelper.getMMKV(storeName);
            String configs = cache.decodeString(adSourceIdKey);
            // parseArray yields null for a missing entry, which leaves the map empty. A parse
            // exception is swallowed and also returns the empty map.
            List<AdSourceIDConfig> config = JSON.parseArray(configs, AdSourceIDConfig.class);
            if (config != null) {
                for (AdSourceIDConfig cfg : config) {
                    // Keys are upper-cased platform names, and entries with no platform are
                    // skipped. When two entries share a platform in any letter case, the later one
                    // replaces the earlier: platforms "abc" and "Abc" both end up under key "ABC",
                    // holding the second config.
                    String key = cfg.platform;
                    if (key != null) {
                        configMap.put(key.toUpperCase(), cfg);
                    }
                }
            }
        } catch (Exception e) {
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return configMap;
    }

    /**
     * 加载缓存中，广告源的展示计数。
     *
     * @return 广告源的展示缓存数据
     */
    public static SourceShowCount loadSourceShowCount() {
        long startTime = System.currentTimeMillis();

        SourceShowCount result = null;
        String json = null;
        try {
            MMKV cache = MmkvHelper.getMMKV(storeName);
            json = cache.decodeString(sourceShowCountKey);
            // Unlike loadAdPositionShowCounts, there is no emptiness check here. fastjson returns
            // null for null or empty text, which falls through to the default object below.
            result = JSON.parseObject(json, SourceShowCount.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.raw = json;
            errorInfo.tag = StringCipher.decrypt("");
            ReportManager.reportBean(errorInfo);
        }
        if (result == null) {
            // A new object gets the current time as creationTime and an empty map. The next check
            // fills in the map when stored JSON lacks it.
            result = new SourceShowCount();
            result.creationTime = System.currentTimeMillis();
            result.todaySourcesShowCounts = new ConcurrentHashMap<>();
        }
        if (result.todaySourcesShowCounts == null) {
            result.todaySourcesShowCounts = new ConcurrentHashMap<>();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 获取高ecpm广告位配置，读取成功后缓存在内存中。
     *
     * @return 高ecpm广告位配置，可能返回 null
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        long startTime = System.currentTimeMillis();

        HighEcpmPositionConfigBean result;
        // Only a non-null cached value skips the read. While nothing is stored, the parsed result
        // is null, so every call reads and parses MMKV again.
        if (cachedHighEcpmConfig != null) {
            result = cachedHighEcpmConfig;
        } else {
            String json = null;
            try {
                MMKV cache = MmkvHelper.getMMKV(storeName);
                // A missing key yields the null default, which parses to null, is cached as null
                // and is returned as null.
                json = cache.decodeString(highEcpmConfigKey, null);
                result = JSON.parseObject(json, HighEcpmPositionConfigBean.class);
                cachedHighEcpmConfig = result;
            } catch (Exception e) {
                result = null;
                // A parse failure is reported with the raw JSON and returns null without touching
                // the cached field.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.raw = json;
                errorInfo.tag = StringCipher.decrypt("");
                ReportManager.reportBean(errorInfo);
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 根据广告位ID获取一个没有限制条件的策略ID。
     *
     * @param adPosId 广告位ID
     * @return 策略ID，配置不存在或带有限制条件时返回 null
     */
    public static String getStgIdWithoutLimit(String adPosId) {
        long startTime = System.currentTimeMillis();

        // Goes through getPositionConfig, so the LRU is checked before the position store, and the
        // fallback map from putMemoryConfig is never consulted.
        PositionConfigBean cfg = getPositionConfig(adPosId);
        // A strategy id is returned only when the config exists and its limit strategy is null or
        // empty. For example, stgId "s1" with limitStg "" returns "s1", while the same config with
        // limitStg "x" returns null.
        if (cfg != null && TextUtils.isEmpty(cfg.getLimitStg())) {
            String result =  cfg.getStgId();
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1779188616466L) {
                System.out.println(duration + "");
            }
            return result;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return null;
    }

    /**
     * 判断一个广告位是否被屏蔽了。
     *
     * @param adPosId 广告位ID
     * @return 是否被屏蔽
     */
    public static boolean isBlockedAdPosId(String adPosId) {
        long startTime = System.currentTimeMillis();

        // The ids are added by addBlockedAdPosId and held only in memory, so the set is empty
        // again on each process start.
        boolean result = blockedAdPosIds.contains(adPosId);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 获取通用广告策略的数据，优先使用内存缓存，否则从本地读取并缓存到内存。
     * <p>
     * 没有数据时返回 null。
     */
    public static AdConfig2 getStrategyConfig() {
        long startTime = System.currentTimeMillis();

        AdConfig2 result;
        if (cachedStrategyConfig != null) {
            // A hit returns the shared instance, so callers that modify it change what every later
            // caller sees.
            result = cachedStrategyConfig;
        } else {
            String json = null;
            try {
                MMKV cache = MmkvHelper.getMMKV(storeName);
                json = cache.decodeString(strategyConfigKey, null);
                // The parsed result, possibly null, is written to the volatile field. Concurrent
                // first calls may each read and parse, and the last assignment wins.
                result = JSON.parseObject(json, AdConfig2.class);
                cachedStrategyConfig = result;
            } catch (Exception e) {
                result = null;
                // A parse failure is reported with the raw JSON and returns null, leaving the
                // field as it was.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.raw = json;
                errorInfo.tag = StringCipher.decrypt("");
                ReportManager.reportBean(errorInfo);
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 读取当前通用广告策略的值，从本地读取时不写入内存缓存。
     *
     * @return 通用广告策略的值。
     */
    public static AdConfig2 readStrategyConfig() {
        long startTime = System.currentTimeMillis();

        AdConfig2 result;
        // Shares the memory hit path with getStrategyConfig, but a value read from disk is not
        // stored. Repeated calls before any save or getStrategyConfig call therefore keep reading
        // MMKV.
        if (cachedStrategyConfig != null) {
            result = cachedStrategyConfig;
        } else {
            try {
                MMKV cache = MmkvHelper.getMMKV(storeName);
                String json = cache.decodeString(strategyConfigKey, null);
                result = JSON.parseObject(json, AdConfig2.class);
            } catch (Exception e) {
                result = null;
                // Errors here are only printed and logged when AdLogger is enabled; unlike
                // getStrategyConfig, nothing is sent to ReportManager.
                if (AdLogger.isEnabled()) {
                    e.printStackTrace();
                    AdLogger.logError(StringCipher.decrypt(""), StringCipher.decrypt("") + e.getMessage());
                }
            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * 添加记录到广告位屏蔽列表。
     */
    public static void addBlockedAdPosId(String adPosId) {
        long startTime = System.currentTimeMillis();
        // A duplicate add leaves the set unchanged. The set is private and nothing in the class
        // removes from it, so a blocked id stays blocked until the process ends.
        blockedAdPosIds.add(adPosId);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 得到一个广告位对应的广告位配置。
     * 优先从内存缓存读取，否则从本地读取并放入内存缓存。
     *
     * @param adPosId 普通广告位id
     * @return 广告位配置，可能返回 null
     */
    public static PositionConfigBean getPositionConfig(String adPosId) {
        long startTime = System.currentTimeMillis();
        // LruCache.get throws NullPointerException for a null id, and the call sits outside the
        // try below, so callers must pass a non-null id.
        PositionConfigBean result = positionConfigLruCache.get(adPosId);
        if (result == null) {
            String json = null;
            try {
                MMKV cache = MmkvHelper.getMMKV(positionStoreId);
                // Only the position store is read on a miss; entries added by putMemoryConfig are
                // not consulted here.
                json = cache.decodeString(adPosId, null);
                if (json != null) {
                    result = JSON.parseObject(json, PositionConfigBean.class);
                }
            } catch (Exception e) {
                // A parse failure is reported with the id and raw JSON and leaves result null, so
                // the method returns null.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.key = adPosId;
                errorInfo.raw = json;
                errorInfo.tag = StringCipher.decrypt("");
                ReportManager.reportBean(errorInfo);
            }

        }
        // Each non-null result, whether taken from the LRU or just parsed, is flagged as from
        // cache and given the requested id. These setters change the cached instance itself, which
        // is the same object passed to savePositionConfig. Putting it back marks it most recently
        // used and caches parsed configs.
        if (result != null) {
            result.setConfigFromCache(true);
            result.setAdPosId(adPosId);
            positionConfigLruCache.put(adPosId, result);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }


    /**
     * 保存一个键值都是字符串的Map数据。
     */
    public static void saveStringMap(Map<String, String> map) {
        long startTime = System.currentTimeMillis();

        try {
            // The store id and the entry key are both stringMapKey, matching loadStringMap. The
            // write runs on the caller's thread, and failures are dropped.
            MMKV cache = MmkvHelper.getMMKV(stringMapKey);
            cache.encode(stringMapKey, JSON.toJSONString(map));
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存广告计数器数据。
     */
    public static void saveWaCounter(EcpmValue.SyncItem waCounter) {
        long startTime = System.currentTimeMillis();

        // Passes the item to SyncCacheStore.putItem; saveWaAdCache calls updateItem on the same
        // store instead.
        SyncCacheStore.putItem(waCounter);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存 类型 展示计数的数据。
     * 异步函数。
     */
    public static void saveTypeShowCount(TypeShowCount typeShowCounts) {
        long startTime = System.currentTimeMillis();

        // As with the other count saves, the object is serialized later on AdExecutor, and write
        // errors are dropped.
        AdExecutor.execute(() -> {
            long time = System.currentTimeMillis();
            try {
                MMKV cache = MmkvHelper.getMMKV(storeName);
                cache.encode(typeShowCountKey, JSON.toJSONString(typeShowCounts));
            } catch (Exception e) {
            }
            long t2 = System.currentTimeMillis();
            long dur2 = t2 - time;
            if (dur2 > 1779188616466L) {
                System.out.println(dur2 + "");
            }
        });

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 内存中的id为空时从 ReportManager 获取并记录日志。
     */
    private static void initCachedId() {
        long startTime = System.currentTimeMillis();

        // The id is fetched only while the field is null or empty. Once it is set, it is kept, and
        // later calls only log.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = ReportManager.getSomeId();
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + cachedId, 2);
        } else {
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""), 2);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存在内存中的id。
     */
    private static String cachedId;

    /**
     * 获取缓存中的id。
     */
    public static String getCachedId() {
        long startTime = System.currentTimeMillis();

        // Returns null until refreshCachedId has run; the id is kept only in memory.
        String result =  cachedId;
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 得到总广告缓存。
     */
    public static EcpmValue getWaConfig() {
        long startTime = System.currentTimeMillis();

        // Whatever SyncCacheStore currently holds is returned, with no MMKV access in this class.
        EcpmValue result =  SyncCacheStore.getCached();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 在后台保存广告位配置到本地，完成后通过 ThreadHelper.postToMain 执行回调。
     */
    public static void savePositionConfigAsync(final String key, final PositionConfigBean value, final Runnable callback) {
        long startTime = System.currentTimeMillis();
        // Writes only to MMKV and leaves positionConfigLruCache untouched. If the LRU already
        // holds an entry for this key, getPositionConfig keeps returning that entry instead of the
        // value written here.
        ThreadHelper.execute(() -> {
            long time = System.currentTimeMillis();
            try {
                MMKV cache = MmkvHelper.getMMKV(positionStoreId);
                cache.encode(key, JSON.toJSONString(value));
            } catch (Exception e) {
            } finally {
                // Because the callback runs in finally, it reaches the main thread even when
                // serialization or the write threw. It signals that the task finished, not that
                // the save succeeded.
                ThreadHelper.runOnMainThread(callback);
                long t2 = System.currentTimeMillis();
                long dur2 = t2 - time;
                if (dur2 > 1779188616466L) {
                    System.out.println(dur2 + "");
                }
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 存储广告源配置。
     *
     * @param adSources 广告源配置
     */
    public static void saveCurrentAdSourceString(String adSources) {
        long startTime = System.currentTimeMillis();

        // Empty or null input is ignored, which keeps the previously stored entry.
        if (!TextUtils.isEmpty(adSources)) {
            try {
                MMKV cache = MmkvHelper.getMMKV(storeName);
                // The text is passed through ConfigLoader.decryptString before storing.
                // loadAdSourceIdConfigs later parses the stored text as a JSON array of
                // AdSourceIDConfig, so anything else loads as an empty map.
                String content = ConfigLoader.decryptString(adSources);
                cache.encode(adSourceIdKey, content);
            } catch (Exception e) {

            }
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 尝试读取缓存的广告位配置，取不到时使用内存中的配置。
     *
     * @param adPosId 广告位ID
     * @return 缓存中的广告位配置，可能返回 null
     */
    public static PositionConfigBean getPositionConfigWithFallback(String adPosId) {
        long startTime = System.currentTimeMillis();
        // The LRU and the position store are tried first, and the putMemoryConfig map only when
        // both miss.
        PositionConfigBean result = getPositionConfig(adPosId);
        if (result != null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1779188616466L) {
                System.out.println(duration + "");
            }
            return result;
        }
        // Configs from the fallback map are returned as they were put, without the from-cache flag
        // or id that getPositionConfig sets. When both lookups miss, result is null here and null
        // is returned.
        result = memoryPositionConfigs.get(adPosId);
        if (result != null) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1779188616466L) {
                System.out.println(duration + "");
            }
            return result;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 保存普通广告策略，策略为空或没有请求配置时不保存。
     */
    public static void saveStrategyConfig(final AdConfig2 strategyConfig) {
        long startTime = System.currentTimeMillis();

        // A null strategy, or one whose request options are null or empty, is not saved. The
        // memory copy, stored JSON and update time all stay as they were.
        if (strategyConfig == null || strategyConfig.requestOptions == null || strategyConfig.requestOptions.isEmpty()) {
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            if (duration > 1779188616466L) {
                System.out.println(duration + "");
            }
            return;
        }
        try {
            MMKV cache = MmkvHelper.getMMKV(storeName);
            String json = JSON.toJSONString(strategyConfig);
            // The memory copy is set before the disk writes, so readers see the new strategy even
            // if encoding then fails.
            cachedStrategyConfig = strategyConfig;
            cache.encode(strategyConfigKey, json);
            // The save time in milliseconds is what getLastUpdateTime returns. It is written only
            // after the strategy JSON, so a failed JSON write leaves the old time in place.
            cache.encode(lastUpdateTimeKey, System.currentTimeMillis());
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Public entry to initCachedId; getCachedId returns null until this has run and an id was
     * obtained.
     */
    public static void refreshCachedId() {
        long startTime = System.currentTimeMillis();

        initCachedId();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存广告位展示的计数数据。
     * 异步函数。
     */
    public static void saveAdPositionShowCount(PositionShowCount positionShowCounts) {
        long startTime = System.currentTimeMillis();

        // The counts object is serialized later on AdExecutor, so the saved JSON reflects its
        // state at that moment. Write errors are dropped.
        AdExecutor.execute(() -> {
            long time = System.currentTimeMillis();
            try {
                MMKV cache = MmkvHelper.getMMKV(storeName);
                cache.encode(positionShowCountKey, JSON.toJSONString(positionShowCounts));
            } catch (Exception e) {
            }
            long t2 = System.currentTimeMillis();
            long dur2 = t2 - time;
            if (dur2 > 1779188616466L) {
                System.out.println(dur2 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 保存高ecpm广告位配置。
     */
    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();

        try {
            // Serialization runs on AdExecutor, and the MMKV write is then posted to the main
            // thread. The surrounding try covers only the scheduling, so an exception inside
            // either task is not caught here.
            AdExecutor.execute(() -> {
                long time = System.currentTimeMillis();
                String json = JSON.toJSONString(positionConfig);
                ThreadHelper.runOnMainThread(() -> {
                    long t2 = System.currentTimeMillis();
                    MMKV cache = MmkvHelper.getMMKV(storeName);
                    cache.encode(highEcpmConfigKey, json);
                    long dur2 = System.currentTimeMillis() - t2;
                    if (dur2 > 1779188616466L) {
                        System.out.println(dur2 + "");
                    }
                });
                long dur = System.currentTimeMillis() - time;
                if (dur > 1779188616466L) {
                    System.out.println(dur + "");
                }
            });
            // The memory copy is replaced right after scheduling, before the write lands, so
            // getHighEcpmConfig returns the new config at once.
            cachedHighEcpmConfig = positionConfig;
        } catch (Exception e) {
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    public static boolean isAdEnabled() {
        long startTime = System.currentTimeMillis();

        // Returns what SyncCacheStore.hasCachedData reports; no strategy or position config is
        // checked here.
        boolean result = SyncCacheStore.hasCachedData();
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 加载一份字符串Map的数据。
     *
     * @return 字符串Map的数据
     */
    public static Map<String, String> loadStringMap() {
        long startTime = System.currentTimeMillis();

        Map<String, String> result = null;
        String json = null;
        try {
            MMKV cache = MmkvHelper.getMMKV(stringMapKey);
            json = cache.decodeString(stringMapKey, null);
            // Returns null when the entry is missing or cannot be parsed, unlike the count
            // loaders, which build a default. Callers must handle null.
            result = JSON.parseObject(json, new TypeReference<HashMap<String, String>>() { });
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.raw = json;
            errorInfo.tag = StringCipher.decrypt("");
            ReportManager.reportBean(errorInfo);
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 加载广告类型展示的计数数据。
     *
     * @return 广告类型的展示次数数据
     */
    public static TypeShowCount loadTypeShowCount() {
        long startTime = System.currentTimeMillis();

        TypeShowCount result = null;
        String json = null;
        try {
            MMKV cache = MmkvHelper.getMMKV(storeName);
            json = cache.decodeString(typeShowCountKey);
            result = JSON.parseObject(json, TypeShowCount.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.raw = json;
            errorInfo.tag = StringCipher.decrypt("");
            ReportManager.reportBean(errorInfo);
        }
        // A new object gets all three maps. Each later check repairs one missing map on its own:
        // stored JSON with todayTypeShowCountMap but no totalTypeShowCountMap gets a new empty
        // total map and keeps its today counts.
        if (result == null) {
            result = new TypeShowCount();
            result.creationTime = System.currentTimeMillis();
            result.totalTypeShowCounts = new ConcurrentHashMap<>();
            result.todayTypeShowCounts = new ConcurrentHashMap<>();
            result.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
        }
        if (result.todayTypeShowCounts == null) {
            result.todayTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (result.totalTypeShowCounts == null) {
            result.totalTypeShowCounts = new ConcurrentHashMap<>();
        }
        if (result.todayTypeShowCountExcludeBingomobi == null) {
            result.todayTypeShowCountExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 更新一份广告计数缓存。
     */
    public static void saveWaAdCache(EcpmValue.SyncItem cache) {
        long startTime = System.currentTimeMillis();

        // Passes the item to SyncCacheStore.updateItem; saveWaCounter calls putItem on the same
        // store instead.
        SyncCacheStore.updateItem(cache);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
    }

    /**
     * 获取最后一次更新的时间。
     *
     * @return 最后一次更新的时间
     */
    public static long getLastUpdateTime() {
        long startTime = System.currentTimeMillis();

        MMKV cache = MmkvHelper.getMMKV(storeName);
        // decodeLong gives 0 when no time has been stored, so 0 means saveStrategyConfig has not
        // completed a save in this store.
        long result =  cache.decodeLong(lastUpdateTimeKey);
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        if (duration > 1779188616466L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 广告源的展示计数。
     */
    public static class SourceShowCount {
        /**
         * Stored JSON is keyed by the annotation names, not the Java field names. These strings
         * must stay unchanged for existing entries to load, while the Java fields can be renamed
         * freely.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCounts;
        @JSONField(name = "creationTime")
        public long creationTime;
    }

    /**
     * 广告类型的展示计数。
     */
    public static class TypeShowCount {
        /**
         * Maps are keyed by an integer type code. The three maps are stored under the annotation
         * names, so those names must stay unchanged to keep stored counts readable.
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCounts;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCounts;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountExcludeBingomobi;
        /**
         * Set to the current time only when loadTypeShowCount builds a new object, and otherwise
         * restored from storage.
         */
        @JSONField(name = "creationTime")
        /* 数据创建时间 */
        public long creationTime;
    }

    /**
     * 广告位展示的计数。
     */
    public static class PositionShowCount {
        /**
         * Keyed by ad position id. The annotation name is the stored JSON key that
         * loadAdPositionShowCounts parses.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCounts;
        @JSONField(name = "creationTime")
        public long creationTime;
    }
}
