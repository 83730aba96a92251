/*
 * Chooses a cached ad loader to serve a placement, either in place of or alongside a
 * caller-supplied candidate loader. fetchLoaders and pickBestLoader each query up to four shared
 * caches from AdLoaderCache2 (store, policy, source and pool), and each cache has its own gate.
 * They then compare the best cached loader with the candidate by price, and on equal price by
 * getLoaderPriority. fetchLoaders returns a two-slot array: a loader to use now and a fallback.
 * pickBestLoader returns one loader or null, and fetchLoader is pickBestLoader with preferCached
 * false. buildLoaderList instead merges snapshots of every enabled cache into one sorted list
 * without picking anything.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

//加载广告时， 从缓存中返回一条数据
public class AdLoaderChooser {

    /**
     * 将加载器列表添加到候选集合中（跳过null）
     */
    private static void addLoaders(Collection<AdCandidate> collection, AdLoader... loaders) {
        long startTime = System.currentTimeMillis();
        // A null array is ignored and null elements are skipped. When the target is a TreeSet, as
        // in fetchLoaders, an AdCandidate that compares equal to one already present is silently
        // not added.
        if (loaders != null) {
            for (AdLoader loader : loaders) {
                if (loader != null) {
                    collection.add(new AdCandidate(loader));
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616460L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 从各缓存源获取候选广告加载器并选出最佳结果。
     * 返回数组：[选中的缓存加载器, 备选加载器]，任一元素可能为 null。
     */
    public static AdLoader[] fetchLoaders(String placementId, AdLoadController controller, AdLoader candidate, boolean filterFailed, boolean preferCached) {
        long startTime = System.currentTimeMillis();
        // With no candidate the reference price is -1. Any cached loader priced above -1 then
        // passes the "not cheaper and not equal" test below and is taken.
        double candidatePrice = candidate != null ? candidate.getPrice() : -1;
        PositionConfigBean positionConfig = AdPositionCache.getPositionConfigWithFallback(placementId);
        String sourceKey = controller.getCacheKey();
        String storeKey = controller.getStoreKey();
        String policyKey = controller.getPolicyKey();
        String queueKey = controller.getQueueKey();
        String tag = controller.getPlacementId();
        // Slot 0 holds the cached loader to show now. Slot 1 holds a fallback the caller may use
        // instead. Either slot can stay null.
        AdLoader[] result = new AdLoader[2];
        AdLoader[] loaderFromSdk = null;
        AdLoader[] loaderFromPolicy = null;
        AdLoader[] loaderFromSource = null;
        AdLoader[] loaderFromPool = null;
        // Each cache is consulted only when its gate passes. Otherwise its array stays null, and
        // addLoaders later skips it. Element 0 of each returned array is what gets logged as that
        // cache's head entry.
        if (AdPositionManager.getInstance().checkPositionAllowed(placementId, positionConfig)) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            loaderFromSdk = AdLoaderCache2.getSharedStore().fetchLoaderArray(storeKey, candidate, filterFailed);
            if (loaderFromSdk != null && loaderFromSdk[0] != null) {
                AdLoader first = loaderFromSdk[0];
                AdLogger.log(tag, StringCipher.decrypt("") + first.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + first.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        if (FeatureFlags2.isSecondarySourceEnabled()) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            // Unlike the other caches, the policy lookup also receives the placement id and the
            // controller's scene name besides its key.
            loaderFromPolicy = AdLoaderCache2.getSharedPolicy().fetchLoaderArrayByPolicy(policyKey, placementId, controller.getSceneName(), candidate, filterFailed);
            if (loaderFromPolicy != null && loaderFromPolicy[0] != null) {
                AdLoader first = loaderFromPolicy[0];
                AdLogger.log(tag, StringCipher.decrypt("") + first.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + first.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        // The source cache needs a non-null position config with caching enabled. A missing config
        // disables this source.
        if (positionConfig != null && positionConfig.isEnableCache()) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            loaderFromSource = AdLoaderCache2.getSharedSource().fetchLoaderArrayBySource(sourceKey, candidate, filterFailed);
            if (loaderFromSource != null && loaderFromSource[0] != null) {
                AdLoader first = loaderFromSource[0];
                AdLogger.log(tag, StringCipher.decrypt("") + first.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + first.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        // The pool gate is given the possibly null config as well as the placement id.
        if (BottomAdPoolManager.getInstance().isPoolAllowed(placementId, positionConfig)) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            loaderFromPool = AdLoaderCache2.getSharedPool().fetchLoaderArrayByPool(queueKey, candidate, filterFailed);
            if (loaderFromPool != null && loaderFromPool[0] != null) {
                AdLoader first = loaderFromPool[0];
                AdLogger.log(tag, StringCipher.decrypt("") + first.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + first.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        // The set is ordered by AdCandidate's own ordering, so first() is the top-ranked entry.
        // Insertion order matters only for entries that compare equal. Since source is added
        // first, then store, pool and policy, an earlier source's entry wins such a tie and the
        // later one is dropped.
        NavigableSet<AdCandidate> scoredSet = new TreeSet<>();
        addLoaders(scoredSet, loaderFromSource);
        addLoaders(scoredSet, loaderFromSdk);
        addLoaders(scoredSet, loaderFromPool);
        addLoaders(scoredSet, loaderFromPolicy);
        AdCandidate topCandidate = null;
        if (!scoredSet.isEmpty()) {
            topCandidate = scoredSet.first();
        }
        // The top loader is taken before the candidate joins the set, so the candidate never
        // outranks cached loaders here. It can still equal topLoader if a cache returned that same
        // object.
        AdLoader topLoader = null;
        if (topCandidate != null) {
            topLoader = topCandidate.loader;
        }
        // The candidate is added only now, so it can only compete for the fallback slot found by
        // the scan below.
        addLoaders(scoredSet, candidate);
        AdLoader decayLoader = null;
        // A scan runs only when something besides the top entry exists. It walks the set in order
        // and takes as fallback the first other entry that is not pricier than the top, provided
        // isPreferredLoader(tag, top, entry) is false. Example: top 5, entry 8 is skipped because
        // 5 < 8, while top 5, entry 3 becomes the fallback.
        if (topCandidate != null && scoredSet.size() > 1) {
            Iterator it = scoredSet.iterator();
            while (it.hasNext()) {
                AdCandidate entry = (AdCandidate) it.next();
                if (entry != null && !topCandidate.equals(entry)) {
                    boolean priceLower = topCandidate.loader != null && entry.loader != null && topCandidate.loader.getPrice() < entry.loader.getPrice();
                    if (!priceLower && !AdLoaderScheduler.isPreferredLoader(tag, topCandidate.loader, entry.loader)) {
                        decayLoader = entry.loader;
                        break;
                    }
                }
            }
        }
        // Slot 0 stays null unless one of the accepting branches below sets it.
        result[0] = null;
        result[1] = decayLoader;
        if (topLoader != null) {
            // If a cache handed back the candidate itself, no cached loader is chosen, and slot 1
            // keeps the fallback from the scan.
            if (topLoader == candidate) {
                AdLogger.log(tag, StringCipher.decrypt(""));
            } else {
                double topPrice = topLoader.getPrice();
                AdLogger.log(tag, StringCipher.decrypt("") + topLoader.getAdPosId() + StringCipher.decrypt("") + topLoader.getSourceId() + StringCipher.decrypt("") + topPrice);
                // A candidate that has already failed is replaced by the top cached loader
                // regardless of price. This check requires filterFailed and a non-null candidate.
                boolean skipDueToFailed = filterFailed && candidate != null && AdFailureUtils.isFailed(candidate);
                if (skipDueToFailed) {
                    AdLogger.log(tag, StringCipher.decrypt("") + topPrice);
                    // preferCached keeps the loader unmarked so that it stays available in its
                    // cache.
                    if (!preferCached) {
                        topLoader.markUsed();
                    }
                    result[0] = topLoader;
                } else if (topPrice < candidatePrice) {
                    AdLogger.log(tag, StringCipher.decrypt("") + topPrice + StringCipher.decrypt("") + candidatePrice + StringCipher.decrypt(""));
                    if (!AdLoaderScheduler.isPreferredLoader(tag, candidate, topLoader)) {
                        result[1] = topLoader;
                    }
                } else if (topPrice != candidatePrice || getLoaderPriority(topLoader) > getLoaderPriority(candidate)) {
                    if (!preferCached) {
                        topLoader.markUsed();
                    }
                    result[0] = topLoader;
                } else {
                    // This is an equal-price tie that the cached loader did not win. As with the
                    // cheaper case, it may become the fallback.
                    AdLogger.log(tag, StringCipher.decrypt("") + topPrice + StringCipher.decrypt("") + topLoader.getSourceId() + StringCipher.decrypt("") + candidate.getSourceId() + StringCipher.decrypt(""));
                    if (!AdLoaderScheduler.isPreferredLoader(tag, candidate, topLoader)) {
                        result[1] = topLoader;
                    }
                }
            }
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616460L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * Thin wrapper over pickBestLoader with preferCached false, so any loader it returns has
     * already been marked used.
     */
    public static AdLoader fetchLoader(String placementId, AdLoadController controller, AdLoader candidate, boolean filterFailed) {
        long startTime = System.currentTimeMillis();
        AdLoader result = pickBestLoader(placementId, controller, candidate, filterFailed, false);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616460L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * 合并多种缓存源的加载器为列表并排序
     */
    public static List<AdLoaderItem> buildLoaderList(@NonNull String placementId, int cacheType) {
        long startTime = System.currentTimeMillis();
        // The virtual position id comes from the position config when one exists.
        PositionConfigBean config = AdPositionCache.getPositionConfigWithFallback(placementId);
        String vPosId = null;
        if (config != null) {
            vPosId = config.getVAdPosId();
        }
        // PreloadManager is consulted only when there is no config at all. In that case vPosId is
        // still null, so the emptiness check always holds. A config with an empty virtual id does
        // not fall back.
        if (config == null && TextUtils.isEmpty(vPosId)) {
            vPosId = PreloadManager.getInstance().getVAdPosId(placementId);
        }
        // The source cache is keyed by the virtual position id when one is known, otherwise by the
        // placement id. Example: vPosId empty, so the key is placementId.
        String sourceKey = TextUtils.isEmpty(vPosId) ? placementId : vPosId;
        // The other three caches are all keyed by the cache type rendered as a string, for example
        // 3 becomes "3".
        String sceneKey = String.valueOf(cacheType);
        String storeKey = String.valueOf(cacheType);
        String poolKey = String.valueOf(cacheType);
        ArrayList<AdLoaderItem> resultList = new ArrayList<>();
        // The four gates here mirror those used by fetchLoaders and pickBestLoader, so the same
        // caches are consulted.
        boolean positionActive = AdPositionManager.getInstance().checkPositionAllowed(placementId, config);
        boolean allowSecondary = FeatureFlags2.isSecondarySourceEnabled();
        boolean enableCacheCheck = config != null && config.isEnableCache();
        boolean poolAllowed = BottomAdPoolManager.getInstance().isPoolAllowed(placementId, config);
        // Snapshots are appended in the order source, store, pool, policy. The final sort decides
        // the real order, but Collections.sort is stable, so equal items keep this append order.
        if (enableCacheCheck) {
            Set<ExpiringLoader> cacheSnapshot = AdLoaderCache2.getSharedSource().getLoaderSet(sourceKey, true);
            appendWrappers(resultList, cacheSnapshot);
        }
        if (positionActive) {
            Set<ExpiringLoader> sdkSnapshot = AdLoaderCache2.getSharedStore().getLoaderSet(storeKey, true);
            appendWrappers(resultList, sdkSnapshot);
        }
        if (poolAllowed) {
            Set<ExpiringLoader> poolSnapshot = AdLoaderCache2.getSharedPool().getLoaderSet(poolKey, true);
            appendWrappers(resultList, poolSnapshot);
        }
        if (allowSecondary) {
            Set<ExpiringLoader> policySnapshot = AdLoaderCache2.getSharedPolicy().getLoaderSet(sceneKey, true);
            // Policy entries are filtered only when the snapshot exists and the position manager
            // reports this placement active. Otherwise every policy entry is kept. An entry
            // survives if its position id equals placementId, or if both virtual ids are non-empty
            // and equal. Example: entry position "A", placement "B", virtual ids "V" and "V" means
            // the entry is kept.
            if (policySnapshot != null && FeatureFlags2.getPositionManager().isActive(placementId)) {
                Iterator<ExpiringLoader> iter = policySnapshot.iterator();
                while (iter.hasNext()) {
                    AdLoader item = iter.next().adLoader;
                    boolean match = (!TextUtils.isEmpty(item.getPositionId()) && item.getPositionId().equals(placementId))
                            || (!TextUtils.isEmpty(vPosId) && !TextUtils.isEmpty(item.getVAdPosId()) && item.getVAdPosId().equals(vPosId));
                    if (!match) {
                        // Removal goes through the iterator, which avoids a
                        // ConcurrentModificationException while walking the set.
                        iter.remove();
                    }
                }
            }
            // This runs even when the snapshot is null, because appendWrappers ignores null and
            // empty sets.
            appendWrappers(resultList, policySnapshot);
        }
        // The returned list is always non-null and may be empty.
        Collections.sort(resultList, new AdItemComparator());
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616460L) {
            System.out.println(endTime - startTime + "");
        }
        return resultList;
    }

    /**
     * 获取加载器的优先级分值
     */
    private static int getLoaderPriority(@Nullable AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A null loader scores -1, below every score a real loader can get, so any loader outranks
        // a missing one on a price tie.
        if (loader == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616460L) {
                System.out.println(endTime - startTime + "");
            }
            return -1;
        }
        boolean isBidding = loader.isBiddingWin();
        boolean isPreferred = loader.isPreferred();
        boolean isVip = loader.isVip();
        boolean isAvailable = loader.isReady();
        // Scores are: not ready 0, ready with no flags 9, bidding win 8, preferred 7, VIP 6. The
        // checks run in that order, so a ready loader that is both bidding and VIP scores 8. A
        // plain ready loader outranks every flagged one.
        boolean onlyAvailable = isAvailable && !isBidding && !isPreferred && !isVip;
        int result;
        if (!loader.isReady()) {
            result = 0;
        } else if (onlyAvailable) {
            result = 9;
        } else if (isBidding) {
            result = 8;
        } else if (isPreferred) {
            result = 7;
        } else if (isVip) {
            result = 6;
        } else {
            result = 0;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616460L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * 将缓存快照中的加载器包装为 AdLoaderItem 并添加到列表
     */
    private static void appendWrappers(List<AdLoaderItem> target, Set<ExpiringLoader> snapshot) {
        long startTime = System.currentTimeMillis();
        // A null or empty snapshot adds nothing and leaves the target list unchanged.
        if (snapshot == null || snapshot.size() == 0) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616460L) {
                System.out.println(endTime - startTime + "");
            }
            return;
        }
        // Each cached loader is wrapped in snapshot iteration order.
        for (ExpiringLoader wrapper : snapshot) {
            target.add(new AdLoaderItem(wrapper.adLoader));
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616460L) {
            System.out.println(endTime - startTime + "");
        }
    }

    /**
     * 从两个加载器中选出出价更高的（相同时取第一个）
     */
    private static AdLoader pickHigherPrice(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        // A null side yields the other side, so two nulls give null.
        if (second == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616460L) {
                System.out.println(endTime - startTime + "");
            }
            return first;
        }
        if (first == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616460L) {
                System.out.println(endTime - startTime + "");
            }
            return second;
        }
        AdLoader result;
        // The comparison uses >=, so on equal price the first argument wins. Callers rely on
        // argument order to break ties.
        if (first.getPrice() >= second.getPrice()) {
            result = first;
        } else {
            result = second;
        }
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1779188616460L) {
            System.out.println(endTime - startTime + "");
        }
        return result;
    }

    /**
     * 核心拾取逻辑：从各源中选出单一最优广告加载器
     *
     * @param placementId  广告位ID
     * @param controller   广告请求控制器
     * @param candidate    候选广告加载器
     * @param preferCached 为 true 时不将选中的加载器标记为已使用
     * @return 最优广告加载器，无可用结果返回 null
     */
    public static AdLoader pickBestLoader(String placementId, AdLoadController controller, AdLoader candidate, boolean filterFailed, boolean preferCached) {
        long startTime = System.currentTimeMillis();
        // As in fetchLoaders, no candidate means a reference price of -1.
        double candidatePrice = candidate != null ? candidate.getPrice() : -1;
        PositionConfigBean positionConfig = AdPositionCache.getPositionConfigWithFallback(placementId);
        String sourceKey = controller.getCacheKey();
        String storeKey = controller.getStoreKey();
        String policyKey = controller.getPolicyKey();
        String queueKey = controller.getQueueKey();
        String tag = controller.getPlacementId();
        AdLoader loaderFromSdk = null;
        AdLoader loaderFromPolicy = null;
        AdLoader loaderFromSource = null;
        AdLoader loaderFromPool = null;
        // The same four gated lookups as in fetchLoaders run here, but each returns a single
        // loader instead of an array.
        if (AdPositionManager.getInstance().checkPositionAllowed(placementId, positionConfig)) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            loaderFromSdk = AdLoaderCache2.getSharedStore().fetchLoader(storeKey, candidate, filterFailed, true);
            if (loaderFromSdk != null) {
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromSdk.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromSdk.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        if (FeatureFlags2.isSecondarySourceEnabled()) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            loaderFromPolicy = AdLoaderCache2.getSharedPolicy().fetchLoaderByPolicy(policyKey, placementId, controller.getSceneName(), candidate, filterFailed, true);
            if (loaderFromPolicy != null) {
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromPolicy.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromPolicy.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        if (positionConfig != null && positionConfig.isEnableCache()) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            loaderFromSource = AdLoaderCache2.getSharedSource().fetchLoaderBySource(sourceKey, candidate, filterFailed, true);
            if (loaderFromSource != null) {
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromSource.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromSource.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        if (BottomAdPoolManager.getInstance().isPoolAllowed(placementId, positionConfig)) {
            AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            // Unlike the other three lookups, the pool lookup takes no fourth argument.
            loaderFromPool = AdLoaderCache2.getSharedPool().fetchLoaderByPool(queueKey, candidate, filterFailed);
            if (loaderFromPool != null) {
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromPool.getSourceId());
                AdLogger.log(tag, StringCipher.decrypt("") + loaderFromPool.getPrice());
            } else {
                AdLogger.logWithLevel(tag, StringCipher.decrypt(""), 2);
            }
        } else {
            AdLogger.log(tag, StringCipher.decrypt(""));
        }
        AdLoader bestFromSdk = loaderFromSdk;
        // Pool is compared with policy first, then the winner with store, then that winner with
        // source. On equal price this gives source over store over pool over policy. Example:
        // store 5, pool 5, policy 7, no source gives policy at 7.
        AdLoader bestFromPools = pickHigherPrice(loaderFromSource, pickHigherPrice(bestFromSdk, pickHigherPrice(loaderFromPool, loaderFromPolicy)));
        if (bestFromPools != null) {
            // The best cached loader is the candidate object itself, so there is nothing better to
            // return.
            if (bestFromPools == candidate) {
                AdLogger.log(tag, StringCipher.decrypt(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1779188616460L) {
                    System.out.println(endTime - startTime + "");
                }
                return null;
            }
            double topPrice = bestFromPools.getPrice();
            AdLogger.log(tag, StringCipher.decrypt("") + bestFromPools.getAdPosId() + StringCipher.decrypt("") + bestFromPools.getSourceId() + StringCipher.decrypt("") + topPrice);
            boolean skipDueToFailed = filterFailed && candidate != null && AdFailureUtils.isFailed(candidate);
            // A failed candidate is replaced whatever the prices are, matching fetchLoaders.
            if (skipDueToFailed) {
                AdLogger.log(tag, StringCipher.decrypt("") + topPrice);
                if (!preferCached) {
                    bestFromPools.markUsed();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1779188616460L) {
                    System.out.println(endTime - startTime + "");
                }
                return bestFromPools;
            } else if (topPrice < candidatePrice) {
                AdLogger.log(tag, StringCipher.decrypt("") + topPrice + StringCipher.decrypt("") + candidatePrice + StringCipher.decrypt(""));
            } else if (topPrice != candidatePrice || getLoaderPriority(bestFromPools) > getLoaderPriority(candidate)) {
                if (!preferCached) {
                    bestFromPools.markUsed();
                }
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1779188616460L) {
                    System.out.println(endTime - startTime + "");
                }
                return bestFromPools;
            } else {
                AdLogger.log(tag, StringCipher.decrypt("") + topPrice + StringCipher.decrypt("") + bestFromPools.getSourceId() + StringCipher.decrypt("") + candidate.getSourceId() + StringCipher.decrypt(""));
            }
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616460L) {
                System.out.println(endTime - startTime + "");
            }
            // This is reached after a cheaper cached loader or a lost equal-price tie. The
            // candidate should be kept.
            return null;
        } else {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1779188616460L) {
                System.out.println(endTime - startTime + "");
            }
            // No gate passed, or every consulted cache returned null.
            return null;
        }
    }
}
