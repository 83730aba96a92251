package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The shared pool of loaded ads kept per ad type, which any position of that type may take from (see {@link LoaderQueueImpl}). */
public interface LoaderQueue {
    void putLoader(String key, AdLoader adLoader);

    void storeLoader(String key, AdLoader adLoader);

    Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets();

    AdLoader[] fetchLoaderArrayByPool(String key, @Nullable AdLoader candidate, boolean filterFailed);

    AdLoader fetchLoaderByPool(String key, @Nullable AdLoader candidate, boolean filterFailed, boolean peek);

    Set<ExpiringLoader> getLoaderSet(String key, boolean validOnly);

    Set<ExpiringLoader> getLoaderSet(String key);

    /** The best loader under the key, left in the pool. */
    AdLoader match(String key);

    /** The loader with the id under the key whose pinned state fits the level, taken out of the pool when remove. */
    AdLoader peekLoader(Object key, String loaderId, int level, boolean remove);

    default AdLoader fetchLoaderByPool(String key, @Nullable AdLoader candidate, boolean filterFailed) {
        return fetchLoaderByPool(key, candidate, filterFailed, true);
    }

    default AdLoader lookupBlocked(String key) {
        return match(key);
    }

    default AdLoader pollLoader(Object key, String loaderId, int level) {
        return peekLoader(key, loaderId, level, true);
    }
}
