package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The cache of loaded ads kept per position key by the SDK itself (see {@link LoaderStoreImpl}). */
public interface LoaderStore {
    void putLoader(String key, AdLoader adLoader);

    Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets();

    AdLoader[] fetchLoaderArray(String key, @Nullable AdLoader candidate, boolean filterFailed);

    AdLoader fetchLoader(String key, @Nullable AdLoader candidate, boolean filterFailed, boolean peek);

    Set<ExpiringLoader> getLoaderSet(String key, boolean validOnly);

    AdLoader findLoaderByKey(String key, boolean peek);

    int getCount(String key, boolean includeIdle);

    default AdLoader get(String key, boolean peek) {
        return findLoaderByKey(key, peek);
    }

    /** The best loader under the key, marked used. */
    default AdLoader takeLoader(String key) {
        return findLoaderByKey(key, false);
    }

    default Collection<? extends SortedSet<ExpiringLoader>> getAll() {
        return getLoaderSets();
    }
}
