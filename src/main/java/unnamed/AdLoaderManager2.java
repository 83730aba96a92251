/*
 * Keeps ad loaders grouped by string keys and serves them through the LoaderSource methods,
 * handing storage and selection to inherited AdLoaderCache2 methods. Each method wraps its work in
 * the same timing pattern: it reads the clock before and after, prints the elapsed milliseconds
 * only above a fixed limit, and returns the delegate's result unchanged on both branches. Lookups
 * build an AdRequestBuilder request that differs only in the preferred loader, cache and fallback
 * options. dispatchLoaders has its own logic: it prunes a key's loader set and moves bidding
 * loaders into the cache from AdLoaderCache2.getInstance() before saving the slot.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告加载器管理类
 * 按键管理广告加载器的获取、存放与移除
 */
public final class AdLoaderManager2 extends AdLoaderCache2 implements LoaderSource {

    /**
     * 默认构造函数，在日志标签后追加后缀
     */
    public AdLoaderManager2() {
        super();
        logTag += StringCipher.decrypt("");
    }

    public AdLoaderManager2(String s){
        super(s);
    }

    public AdLoaderManager2(String s, boolean z){
        super(s);

        // This runs after super(s), so it overrides whatever value the parent constructor left in
        // disabled.
        disabled = z;
    }

    /**
     * 根据广告位ID获取广告加载器
     * @param adId 广告位ID
     * @return 对应的AdLoader实例
     */
    @Override
    public AdLoader getAdLoader(String adId) {
        // Delegates with no preferred loader and both flags false, so getAdLoader("k") asks for
        // the best valid loader under "k" with keepCached and allowFallback off.
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader loaderWithOptions = getLoaderWithOptions(adId, null, false, false);
        long currentTimeMillis2 = System.currentTimeMillis();
        // The elapsed time is printed only past this fixed limit, and both branches return the
        // same value, so the check never changes the result; every method below repeats this
        // pattern.
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return loaderWithOptions;
        }
        return loaderWithOptions;
    }

    /**
     * 检查指定广告位ID是否存在加载器
     * @param adId 广告位ID
     * @return 如果存在返回true，否则返回false
     */
    @Override
    public boolean hasAdLoader(String adId) {
        long currentTimeMillis = System.currentTimeMillis();
        // Answers directly from the inherited hasLoaderFor rather than through a selection
        // request.
        boolean containsLoader = hasLoaderFor(adId);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return containsLoader;
        }
        return containsLoader;
    }

    /**
     * 移除指定广告位ID的加载器
     * @param adId 广告位ID
     */
    @Override
    public void removeAdLoader(String adId) {
        long currentTimeMillis = System.currentTimeMillis();
        clearSlot(adId);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
    }

    /**
     * 将指定广告位的加载器交给父类处理
     * @param adId 广告位ID
     * @param adLoader 加载器
     */
    @Override
    public void putAdLoader(String adId, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        removeLoader(adId, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return;
        }
    }

    /**
     * 根据两个键和整型参数查找对应的加载器
     * @param dataKey 数据键
     * @param adId 广告位ID
     * @param flag 整型参数
     * @return 对应的AdLoader实例
     */
    @Override
    public AdLoader loadAdLoaderForSlot(String dataKey, String adId, int flag) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader findLoader = findLoader(dataKey, adId, flag);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return findLoader;
        }
        return findLoader;
    }

    /**
     * 存储加载器到指定键下
     * @param dataKey 数据键
     * @param adLoader 要存储的加载器
     */
    @Override
    public void storeLoader(String dataKey, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The call goes through this class's refreshLoader override, so the add is timed twice
        // before it reaches the inherited addLoader.
        refreshLoader(dataKey, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return;
        }
    }

    /**
     * 获取所有加载器集合
     * @return 加载器集合的集合
     */
    @Override
    public Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets() {
        long currentTimeMillis = System.currentTimeMillis();
        // The raw Collection from getAllSets is returned as is under the declared wildcard type.
        Collection allSets = getAllSets();
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return allSets;
        }
        return allSets;
    }

    /**
     * 将加载器添加到指定键下
     * @param dataKey 数据键
     * @param adLoader 要添加的加载器
     */
    @Override
    public void refreshLoader(String dataKey, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        addLoader(dataKey, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return;
        }
    }

    /**
     * 获取加载器数组
     * @param dataKey 数据键
     * @param adLoader 可选的AdLoader参数
     * @param flag 标志位
     * @return 加载器数组
     */
    @Override
    public AdLoader[] getLoaders(String dataKey, @Nullable AdLoader adLoader, boolean flag) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike getLoaderWithOptions, this always allows fallback and explicitly sets filter and
        // condition to null. The caller's flag controls only keepCached, and selectLoaders returns
        // an array rather than one loader.
        AdLoader[] loaders2 = selectLoaders(AdRequestBuilder.Builder
                .forKey(dataKey)
                .validOnly(true)
                .filter(null)
                .condition(null)
                .loader(adLoader)
                .keepCached(flag)
                .allowFallback(true)
                .build());
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return loaders2;
        }
        return loaders2;
    }

    /**
     * 把价格达到阈值的加载器转移到对应的缓存，并更新当前键下的集合
     * @param dataKey 数据键
     * @param adLoader 提供加载器集合的来源
     */
    @Override
    public void dispatchLoaders(String dataKey, AdEventData adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // The set comes from the caller's AdEventData, not from this cache, and is changed in
        // place below.
        Set set1 = adLoader.getLoaderSet(dataKey);
        // A null or empty set only logs a warning; storeSlot is skipped, so nothing is saved for
        // dataKey.
        if (set1 != null && !set1.isEmpty()) {
            // Collects entries to drop from set1: invalid loaders and the ones moved to the cache.
            // It stays empty when the feature flag is off or no threshold is set, and it is still
            // passed to storeSlot.
            Set<ExpiringLoader> hashSet = new HashSet<>();
            if (FeatureFlags2.isEnabled()) {
                Double threshold = FeatureFlags2.getThreshold();
                if (threshold != null) {
                    double d = threshold;
                    // A positive threshold only turns on extra debug logging; the filtering below
                    // runs for any value, so with 0.0 every bidding loader whose ecpm is at least
                    // 0 is moved.
                    if (d > 0.0d) {
                        AdLogger.debug(this.logTag, StringCipher.decrypt("") + d);
                    }
                    // Holds the position type of the last valid loader seen in the loop and
                    // selects the cache set dispatched afterwards; it stays -1 if set1 holds only
                    // invalid loaders.
                    int i = -1;
                    // Example with threshold 10.0: invalid loader A and bidding loader B at ecpm
                    // 12 both go into hashSet, and B is also stored in the cache; a bidding loader
                    // at ecpm 8 and a non-bidding loader stay in set1, the latter only logged.
                    for (ExpiringLoader expiringLoader : (Set<ExpiringLoader>) set1) {
                        AdLoader adLoader2 = expiringLoader.adLoader;
                        if (adLoader2.isInvalid()) {
                            hashSet.add(expiringLoader);
                            continue;
                        }
                        i = adLoader2.getAdPosType();
                        if (adLoader2.isBidding() && adLoader2.getEcpm() >= d) {
                            if (d > 0.0d) {
                                AdLogger.debug(this.logTag, adLoader2.getPositionId() + StringCipher.decrypt("") + adLoader2.getEcpm() + StringCipher.decrypt("") + d);
                            }
                            // The cache key is the position type as a string, so type 3 is stored
                            // under "3".
                            AdLoaderCache2.getInstance().storeLoader(String.valueOf(i), expiringLoader.adLoader);
                            hashSet.add(expiringLoader);
                        } else if (!adLoader2.isBidding()) {
                            AdLogger.debug(this.logTag, StringCipher.decrypt("") + adLoader2.getSourceName() + StringCipher.decrypt("") + adLoader2.getPositionId() + StringCipher.decrypt(""));
                        }
                    }
                    if (!hashSet.isEmpty()) {
                        // removeAll returns false when it changed nothing; in that case each
                        // collected entry is removed one at a time as a second attempt.
                        if (!set1.removeAll(hashSet)) {
                            for (ExpiringLoader expiringLoader : hashSet) {
                                set1.remove(expiringLoader);
                            }
                        }
                        // Only the cache set keyed by i is dispatched, that is, the type of the
                        // last valid loader in iteration order.
                        AdLoaderScheduler.dispatchLoaders(AdLoaderCache2.getInstance().getLoaderSet(String.valueOf(i)), true);
                    }
                    AdLogger.info(this.logTag, StringCipher.decrypt("") + set1.size() + StringCipher.decrypt(""), 2);
                } else {
                    AdLogger.debug(this.logTag, StringCipher.decrypt(""));
                }
            } else {
                AdLogger.debug(this.logTag, StringCipher.decrypt(""));
            }
            // Runs whenever set1 was non-empty, even with the flag off, and passes both the pruned
            // set and the removed entries.
            storeSlot(dataKey, set1, hashSet);
        } else {
            AdLogger.warn(this.logTag, StringCipher.decrypt("") + dataKey + StringCipher.decrypt(""), 2);
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
        }
    }

    /**
     * 根据键获取最佳的AdLoader
     * @param dataKey 数据键
     * @param z 传给请求构建器的选项
     * @return 最佳的AdLoader实例
     */
    @Override
    public AdLoader getLoaderByKey(String dataKey, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds the same request as getLoaderWithOptions with no preferred loader and keepCached
        // false; only allowFallback comes from the caller.
        AdLoader selectBestLoader = selectBestLoader(AdRequestBuilder.Builder
                .forKey(dataKey)
                .validOnly(true)
                .loader(null)
                .keepCached(false)
                .allowFallback(z)
                .build());
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return selectBestLoader;
        }
        return selectBestLoader;
    }

    /**
     * 获取指定键下的加载器集合
     * @param dataKey 数据键
     * @return 加载器集合
     */
    @Override
    public Set<ExpiringLoader> getLoaderSet(String dataKey) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<ExpiringLoader> slotSet = getSlotSet(dataKey);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return slotSet;
        }
        return slotSet;
    }

    /**
     * 交由父类处理加载器集合
     * @param concurrentSkipListSet 加载器集合
     * @return 父类返回的加载器集合
     */
    @Override
    public ConcurrentSkipListSet<ExpiringLoader> filterValid(ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet) {
        long currentTimeMillis = System.currentTimeMillis();
        // The super prefix is needed, because an unqualified call would resolve to this override
        // and recurse without end.
        ConcurrentSkipListSet<ExpiringLoader> filterValid = super.filterValid(concurrentSkipListSet);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return filterValid;
        }
        return filterValid;
    }

    /**
     * 根据键获取对应的加载器集合
     * @param dataKey 数据键
     * @param z 传给父类的选项
     * @return 加载器集合
     */
    @Override
    public Set<ExpiringLoader> findLoaders(String dataKey, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<ExpiringLoader> setOf = getSetOf(dataKey, z);
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return setOf;
        }
        return setOf;
    }

    /**
     * 根据键和选项获取最佳的AdLoader
     * @param dataKey 数据键
     * @param adLoader 可选的AdLoader参数
     * @param z 传给请求构建器的选项
     * @param z2 传给请求构建器的选项
     * @return 最佳的AdLoader实例
     */
    @Override
    public AdLoader getLoaderWithOptions(String dataKey, @Nullable AdLoader adLoader, boolean z, boolean z2) {
        long currentTimeMillis = System.currentTimeMillis();
        // getAdLoader also goes through here. validOnly is always true, while adLoader, z and z2
        // map to loader, keepCached and allowFallback, and selectBestLoader reduces the request to
        // a single loader.
        AdLoader selectBestLoader = selectBestLoader(AdRequestBuilder.Builder
                .forKey(dataKey)
                .validOnly(true)
                .loader(adLoader)
                .keepCached(z)
                .allowFallback(z2)
                .build());
        long currentTimeMillis2 = System.currentTimeMillis();
        if (currentTimeMillis2 - currentTimeMillis > 1779188616463L) {
            System.out.println((currentTimeMillis2 - currentTimeMillis) + "");
            return selectBestLoader;
        }
        return selectBestLoader;
    }
}
