/*
 * Exposes the slot-keyed ad loader cache inherited from AdLoaderCache2 through the LoaderPolicy2
 * operations. Most methods prepend a StringDecoder.decrypt result to the caller's key and forward
 * it to an inherited helper. Selection methods pass their criteria as a LoaderRequest built with
 * LoaderRequest.AdRequestBuilder. Every overriding method times itself with
 * System.currentTimeMillis and prints the elapsed milliseconds only when they exceed a fixed
 * threshold. containsLoader and dumpSlot read the inherited slotCache map directly, where each
 * slot is a ConcurrentSkipListSet of ExpiringLoader entries.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderCache extends AdLoaderCache2 implements LoaderPolicy2 {



    public AdLoaderCache() {
        super();
        // Appends a decrypted suffix to the inherited logTag, which containsLoader later passes to
        // Logger2.debug.
        this.logTag += StringDecoder.decrypt("");
    }

    @Override
    public  boolean hasAd(String key, @Nullable String adUnitId, @Nullable String placementId) {
        long currentTimeMillis = System.currentTimeMillis();
        // A presence check only: it hands the prefixed key and both optional ids to
        // hasLoaderMatchingKey without building a LoaderRequest.
        boolean hasLoaderMatchingKey = hasLoaderMatchingKey(StringDecoder.decrypt("") + key, adUnitId, placementId);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        // Elapsed time is printed only above the fixed threshold. The same pattern repeats in
        // every method below and never changes the returned value.
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return hasLoaderMatchingKey;
    }

    @Override
    public  AdLoader getLoaderFlagged(String key, @Nullable String adUnitId, @Nullable String placementId, boolean allowFallback) {
        //拿到加载器
        long currentTimeMillis = System.currentTimeMillis();
        // cacheFirst is forced true and the caller's allowFallback becomes the request flag. No
        // excluded loader or idleOnly value is set on this request.
        AdLoader selectBestLoader = selectBestLoader(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + key).setCacheFirst(true).setAdUnitId(adUnitId).setPlacementId(placementId).setFlag(allowFallback).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return selectBestLoader;
    }

    @Override
    public void removeLoaders(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // Drops the whole slot for the prefixed key through clearSlot, not a single loader.
        clearSlot(StringDecoder.decrypt("") + key);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public String dumpSlot(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // The builder starts with a decrypted header, so a key with no slot still returns that
        // header alone rather than null.
        StringBuilder sb = new StringBuilder(StringDecoder.decrypt(""));
        String cacheKey = StringDecoder.decrypt("") + key;
        // Entries are listed as stored in slotCache, without the filterValid pass that
        // containsLoader applies.
        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(cacheKey);
        if (concurrentSkipListSet != null) {
            sb.append(StringDecoder.decrypt(""));
            sb.append(cacheKey);
            sb.append(StringDecoder.decrypt(""));
            Iterator<ExpiringLoader> it = concurrentSkipListSet.iterator();
            while (it.hasNext()) {
                // Each loader contributes its getDebugName followed by a decrypted separator, in
                // the skip-list set's ascending sort order.
                sb.append(it.next().adLoader.getDebugName());
                sb.append(StringDecoder.decrypt(""));
            }
        }
        String sb2 = sb.toString();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return sb2;
    }

    @Override
    public  AdLoader[] getLoadersWithExclusion(String key, @Nullable String adUnitId, @Nullable String placementId, @Nullable AdLoader adLoader, boolean idleOnly) {
        long currentTimeMillis = System.currentTimeMillis();
        // Builds the same request as getLoaderWithFlags but with the flag fixed to true. It
        // returns the array from selectLoaders instead of a single best loader.
        AdLoader[] selectLoaders = selectLoaders(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + key).setCacheFirst(true).setAdUnitId(adUnitId).setPlacementId(placementId).setLoader(adLoader).setIdleOnly(idleOnly).setFlag(true).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return selectLoaders;
    }

    @Override
    public  boolean containsLoader(String slotKey, String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // A null key short-circuits to false before any prefixing or map lookup.
        if (key == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1779188616464L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return false;
        }
        String cacheKey = StringDecoder.decrypt("") + key;
        // Only slots already present in slotCache are inspected; any other key falls through to
        // false.
        if (this.slotCache.containsKey(cacheKey)) {
            ConcurrentSkipListSet concurrentSkipListSet = this.slotCache.get(cacheKey);
            AbstractSet loaders = concurrentSkipListSet;
            // A non-empty slot is narrowed with filterValid, and the later steps work on the
            // filtered set. An empty slot is used unchanged.
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                ConcurrentSkipListSet<ExpiringLoader> filterValid = filterValid(concurrentSkipListSet);
                concurrentSkipListSet = filterValid;
                loaders = concurrentSkipListSet;
            }
            if (AppManager2.isFeatureEnabled()) {
                Logger2.debug(this.logTag, StringDecoder.decrypt("") + cacheKey + StringDecoder.decrypt("") + concurrentSkipListSet.toString());
            }
            // When this config flag is on, loaders for which isIdleLoader is true are dropped. The
            // remaining loaders are collected into a HashSet that replaces the candidate set.
            if (ConfigManager2.getInstance().isFlagEnabled()) {
                HashSet hashSet = new HashSet();
                Iterator it = concurrentSkipListSet.iterator();
                while (it.hasNext()) {
                    ExpiringLoader expiringLoader = (ExpiringLoader) it.next();
                    if (!isIdleLoader(expiringLoader.adLoader)) {
                        hashSet.add(expiringLoader);
                    }
                }
                loaders = hashSet;
            }
            // Returns true on the first candidate whose controller exists and reports a slot key
            // equal to slotKey, so loaders without a controller never match. Example: if the
            // slot's controllers report X and Y, slotKey Y gives true and Z gives false.
            Iterator it2 = loaders.iterator();
            while (it2.hasNext()) {
                AdLoadController controller = ((ExpiringLoader) it2.next()).adLoader.getController();
                if (controller != null && controller.getSlotKey().equals(slotKey)) {
                    long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
                    if (currentTimeMillis3 > 1779188616464L) {
                        System.out.println(currentTimeMillis3 + "");
                    }
                    return true;
                }
            }
        }
        long currentTimeMillis4 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis4 > 1779188616464L) {
            System.out.println(currentTimeMillis4 + "");
        }
        return false;
    }

    @Override
    public  AdLoader getLoaderAt(String key, String loaderId, int flag) {
        long currentTimeMillis = System.currentTimeMillis();
        // Looks up one loader in the prefixed slot by loaderId, passing flag through unchanged to
        // findLoader.
        AdLoader findLoader = findLoader(StringDecoder.decrypt("") + key, loaderId, flag);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return findLoader;
    }

    @Override
    public  void putLoader(String key, AdLoader adLoader) {
        //放进去loader
        long currentTimeMillis = System.currentTimeMillis();
        // Passes the raw key on because addLoader2 adds the prefix itself; prefixing here as well
        // would apply it twice.
        addLoader2(key, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public  AdLoader getLoaderNoTimeout(String key, @Nullable String adUnitId, @Nullable String placementId) {
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike the other selection methods, this request sets cacheFirst to false and sets no
        // loader, idleOnly or flag value.
        AdLoader selectBestLoader = selectBestLoader(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + key).setCacheFirst(false).setAdUnitId(adUnitId).setPlacementId(placementId).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return selectBestLoader;
    }

    @Override
    public  Collection<? extends SortedSet<ExpiringLoader>> getAllSets2() {
        //获取所有加载器
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the inherited collection of every slot set, with no key prefixing or filtering.
        Collection<? extends SortedSet<ExpiringLoader>> allSets = getAllSets();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return allSets;
    }

    @Override
    public  void registerListener(String key, AdEventData adEventData) {
        long currentTimeMillis = System.currentTimeMillis();
        // The set is stored under the prefixed key, while createSetFor receives the caller's
        // unprefixed key.
        storeSet(StringDecoder.decrypt("") + key, adEventData.createSetFor(key));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void addLoader2(String key, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // markAdded runs before the loader enters the prefixed slot, so the mark is already set
        // once the loader is reachable through the cache.
        adLoader.markAdded();
        addLoader(StringDecoder.decrypt("") + key, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public  Set<ExpiringLoader> getSetFor(String key) {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns getSlotSet for the prefixed key. Compare getSetForFlag, which also forwards
        // validOnly.
        Set<ExpiringLoader> slotSet = getSlotSet(StringDecoder.decrypt("") + key);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return slotSet;
    }

    @Override
    public  void storeLoader(String key, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        // Takes adLoader out of the prefixed slot through removeLoader and adds nothing.
        removeLoader(StringDecoder.decrypt("") + key, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public  AdLoader getLoaderWithFlags(String key, @Nullable String adUnitId, @Nullable String placementId, @Nullable AdLoader adLoader, boolean idleOnly, boolean allowFallback) {
        long currentTimeMillis = System.currentTimeMillis();
        // The fullest single-loader request: cacheFirst is true, plus the caller's excluded
        // loader, idleOnly and allowFallback flag, all resolved by selectBestLoader.
        AdLoader selectBestLoader = selectBestLoader(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + key).setCacheFirst(true).setAdUnitId(adUnitId).setPlacementId(placementId).setLoader(adLoader).setIdleOnly(idleOnly).setFlag(allowFallback).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return selectBestLoader;
    }

    @Override
    public  Set<ExpiringLoader> getSetForFlag(String key, boolean validOnly) {
        long currentTimeMillis = System.currentTimeMillis();
        // validOnly is forwarded to getSetOf; getSetFor has no such option.
        Set<ExpiringLoader> setOf = getSetOf(StringDecoder.decrypt("") + key, validOnly);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return setOf;
    }
}
