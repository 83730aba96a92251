/*
 * Declares a loader cache reached by ad id or by data key. The default methods add no logic: each
 * forwards its arguments unchanged to one abstract method. An implementation supplies only the
 * abstract ones.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The cache of loaded ads kept per ad source key (see {@link AdLoaderManager2}). */
public interface LoaderSource {
    AdLoader getAdLoader(String adId);

    boolean hasAdLoader(String adId);

    void removeAdLoader(String adId);

    void putAdLoader(String adId, AdLoader adLoader);

    /**
     * flag is passed through unchanged by every default here.
     */
    AdLoader loadAdLoaderForSlot(String dataKey, String adId, int flag);

    void storeLoader(String dataKey, AdLoader adLoader);

    Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets();

    void refreshLoader(String dataKey, AdLoader adLoader);

    AdLoader[] getLoaders(String dataKey, @Nullable AdLoader adLoader, boolean flag);

    void dispatchLoaders(String dataKey, AdEventData adLoader);

    AdLoader getLoaderByKey(String dataKey, boolean z);

    Set<ExpiringLoader> getLoaderSet(String dataKey);

    Set<ExpiringLoader> findLoaders(String dataKey, boolean z);

    AdLoader getLoaderWithOptions(String dataKey, @Nullable AdLoader adLoader, boolean z, boolean z2);

    /** Puts a freshly loaded loader into the cache under the key. */
    default void putLoader(String dataKey, AdLoader adLoader) {
        storeLoader(dataKey, adLoader);
    }

    /** The loader cached under the key (null when there is none). */
    default AdLoader getLoader(String dataKey) {
        return getAdLoader(dataKey);
    }

    /**
     * find and findSourceByKey make the same call as getLoader, getAdLoader with the key.
     */
    default AdLoader find(String dataKey) {
        return getAdLoader(dataKey);
    }

    default AdLoader findSourceByKey(String dataKey) {
        return getAdLoader(dataKey);
    }

    /**
     * Overloads the abstract one-argument getLoaderSet; this two-argument form goes to findLoaders
     * instead.
     */
    default Set<ExpiringLoader> getLoaderSet(String dataKey, boolean validOnly) {
        return findLoaders(dataKey, validOnly);
    }

    /**
     * Forwards the candidate and flag unchanged to getLoaders.
     */
    default AdLoader[] fetchLoaderArrayBySource(String dataKey, @Nullable AdLoader candidate, boolean flag) {
        return getLoaders(dataKey, candidate, flag);
    }

    /**
     * Forwards all four arguments unchanged to getLoaderWithOptions.
     */
    default AdLoader fetchLoaderBySource(String dataKey, @Nullable AdLoader candidate, boolean z, boolean z2) {
        return getLoaderWithOptions(dataKey, candidate, z, z2);
    }
}
