package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The shared pool of loaded ads, kept per ad type. */
public final class LoaderQueueImpl extends AdLoaderCache2 implements LoaderQueue {

    public LoaderQueueImpl() {
        super();
    }

    public LoaderQueueImpl(String name) {
        super(name);
    }

    @Override
    public void putLoader(String key, AdLoader adLoader) {
        addLoader(key, adLoader);
    }

    @Override
    public void storeLoader(String key, AdLoader adLoader) {
        addLoader(key, adLoader);
    }

    @Override
    public Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets() {
        return getAllSets();
    }

    @Override
    public AdLoader[] fetchLoaderArrayByPool(String key, @Nullable AdLoader candidate, boolean filterFailed) {
        return selectLoaders(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(candidate)
                .keepCached(filterFailed)
                .allowFallback(true)
                .build());
    }

    @Override
    public AdLoader fetchLoaderByPool(String key, @Nullable AdLoader candidate, boolean filterFailed, boolean peek) {
        return selectBestLoader(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(candidate)
                .keepCached(filterFailed)
                .allowFallback(peek)
                .build());
    }

    @Override
    public Set<ExpiringLoader> getLoaderSet(String key, boolean validOnly) {
        return getSetOf(key, validOnly);
    }

    @Override
    public Set<ExpiringLoader> getLoaderSet(String key) {
        return getSlotSet(key);
    }

    @Override
    public AdLoader match(String key) {
        return selectBestLoader(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(null)
                .keepCached(false)
                .allowFallback(true)
                .build());
    }

    @Override
    public AdLoader peekLoader(Object key, String loaderId, int level, boolean remove) {
        String slotKey = String.valueOf(key);
        AdLoader loader = findLoader(slotKey, loaderId, level);
        if (loader != null && remove) {
            removeLoader(slotKey, loader);
        }
        return loader;
    }
}
