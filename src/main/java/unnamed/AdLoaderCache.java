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
        this.logTag += StringDecoder.decrypt("");
    }

    @Override
    public  boolean hasAd(String str, @Nullable String str2, @Nullable String str3) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean hasLoaderMatchingKey = hasLoaderMatchingKey(StringDecoder.decrypt("") + str, str2, str3);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return hasLoaderMatchingKey;
    }

    @Override
    public  AdLoader getLoaderFlagged(String str, @Nullable String str2, @Nullable String str3, boolean z) {
        //拿到加载器
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader selectBestLoader = selectBestLoader(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + str).setCacheFirst(true).setAdUnitId(str2).setPlacementId(str3).setFlag(z).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return selectBestLoader;
    }

    @Override
    public void removeLoaders(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        clearSlot(StringDecoder.decrypt("") + str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public String dumpSlot(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder(StringDecoder.decrypt(""));
        String str2 = StringDecoder.decrypt("") + str;
        ConcurrentSkipListSet<ExpiringLoader> concurrentSkipListSet = this.slotCache.get(str2);
        if (concurrentSkipListSet != null) {
            sb.append(StringDecoder.decrypt(""));
            sb.append(str2);
            sb.append(StringDecoder.decrypt(""));
            Iterator<ExpiringLoader> it = concurrentSkipListSet.iterator();
            while (it.hasNext()) {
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
    public  AdLoader[] getLoadersWithExclusion(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader[] selectLoaders = selectLoaders(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + str).setCacheFirst(true).setAdUnitId(str2).setPlacementId(str3).setLoader(adLoader).setIdleOnly(z).setFlag(true).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return selectLoaders;
    }

    @Override
    public  boolean containsLoader(String str, String str2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (str2 == null) {
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1779188616464L) {
                System.out.println(currentTimeMillis2 + "");
            }
            return false;
        }
        String str3 = StringDecoder.decrypt("") + str2;
        if (this.slotCache.containsKey(str3)) {
            ConcurrentSkipListSet concurrentSkipListSet = this.slotCache.get(str3);
            AbstractSet obj = concurrentSkipListSet;
            if (concurrentSkipListSet != null && !concurrentSkipListSet.isEmpty()) {
                ConcurrentSkipListSet<ExpiringLoader> filterValid = filterValid(concurrentSkipListSet);
                concurrentSkipListSet = filterValid;
                obj = concurrentSkipListSet;
            }
            if (AppManager2.isFeatureEnabled()) {
                Logger2.debug(this.logTag, StringDecoder.decrypt("") + str3 + StringDecoder.decrypt("") + concurrentSkipListSet.toString());
            }
            if (ConfigManager2.getInstance().isFlagEnabled()) {
                HashSet hashSet = new HashSet();
                Iterator it = concurrentSkipListSet.iterator();
                while (it.hasNext()) {
                    ExpiringLoader expiringLoader = (ExpiringLoader) it.next();
                    if (!isIdleLoader(expiringLoader.adLoader)) {
                        hashSet.add(expiringLoader);
                    }
                }
                obj = hashSet;
            }
            Iterator it2 = obj.iterator();
            while (it2.hasNext()) {
                AdLoadController controller = ((ExpiringLoader) it2.next()).adLoader.getController();
                if (controller != null && controller.getSlotKey().equals(str)) {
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
    public  AdLoader getLoaderAt(String str, String str2, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader findLoader = findLoader(StringDecoder.decrypt("") + str, str2, i);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return findLoader;
    }

    @Override
    public  void putLoader(String str, AdLoader adLoader) {
        //放进去loader
        long currentTimeMillis = System.currentTimeMillis();
        addLoader2(str, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public  AdLoader getLoaderNoTimeout(String str, @Nullable String str2, @Nullable String str3) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader selectBestLoader = selectBestLoader(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + str).setCacheFirst(false).setAdUnitId(str2).setPlacementId(str3).build());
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
        Collection<? extends SortedSet<ExpiringLoader>> allSets = getAllSets();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return allSets;
    }

    @Override
    public  void registerListener(String str, AdEventData adEventData) {
        long currentTimeMillis = System.currentTimeMillis();
        storeSet(StringDecoder.decrypt("") + str, adEventData.createSetFor(str));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public void addLoader2(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        adLoader.markAdded();
        addLoader(StringDecoder.decrypt("") + str, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public  Set<ExpiringLoader> getSetFor(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<ExpiringLoader> slotSet = getSlotSet(StringDecoder.decrypt("") + str);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return slotSet;
    }

    @Override
    public  void storeLoader(String str, AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        removeLoader(StringDecoder.decrypt("") + str, adLoader);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public  AdLoader getLoaderWithFlags(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z, boolean z2) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader selectBestLoader = selectBestLoader(LoaderRequest.AdRequestBuilder.forKey(StringDecoder.decrypt("") + str).setCacheFirst(true).setAdUnitId(str2).setPlacementId(str3).setLoader(adLoader).setIdleOnly(z).setFlag(z2).build());
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return selectBestLoader;
    }

    @Override
    public  Set<ExpiringLoader> getSetForFlag(String str, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        Set<ExpiringLoader> setOf = getSetOf(StringDecoder.decrypt("") + str, z);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1779188616464L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return setOf;
    }
}
