/*
 * Puts named entry points over AdLoaderCache2. Stores go to addLoader. Each fetch builds an
 * AdRequestBuilder with validOnly true and hands it to selectLoaders or selectBestLoader. The
 * fetches differ only in the candidate, keepCached and allowFallback they pass. peekLoader finds a
 * loader by id through findLoader and removes it with removeLoader only when asked.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The shared pool of loaded ads kept per ad position type, which any position of that type may take from. */
public abstract class LoaderQueue extends AdLoaderCache2 {

    public LoaderQueue() {
        super();
    }

    public LoaderQueue(String name) {
        super(name);
    }

    /**
     * putLoader and storeLoader both add through addLoader, with no difference.
     */
    public void putLoader(String key, AdLoader adLoader) {
        addLoader(key, adLoader);
    }

    public void storeLoader(String key, AdLoader adLoader) {
        addLoader(key, adLoader);
    }

    public Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets() {
        return getAllSets();
    }

    /**
     * allowFallback is fixed at true here, and filterFailed is passed as keepCached.
     */
    public AdLoader[] fetchLoaderArrayByPool(String key, @Nullable AdLoader candidate, boolean filterFailed) {
        return selectLoaders(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(candidate)
                .keepCached(filterFailed)
                .allowFallback(true)
                .build());
    }

    public AdLoader fetchLoaderByPool(String key, @Nullable AdLoader candidate, boolean filterFailed, boolean peek) {
        // peek is passed as allowFallback, and filterFailed as keepCached.
        return selectBestLoader(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(candidate)
                .keepCached(filterFailed)
                .allowFallback(peek)
                .build());
    }

    /**
     * The three-argument form defaults peek to true.
     */
    public AdLoader fetchLoaderByPool(String key, @Nullable AdLoader candidate, boolean filterFailed) {
        return fetchLoaderByPool(key, candidate, filterFailed, true);
    }

    public Set<ExpiringLoader> getLoaderSet(String key, boolean validOnly) {
        return getSetOf(key, validOnly);
    }

    public Set<ExpiringLoader> getLoaderSet(String key) {
        return getSlotSet(key);
    }

    /** The best loader under the key, left in the pool. */
    public AdLoader match(String key) {
        // No candidate is given, and allowFallback is false.
        return selectBestLoader(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(null)
                .keepCached(true)
                .allowFallback(false)
                .build());
    }

    public AdLoader lookupBlocked(String key) {
        return match(key);
    }

    /** The loader with the id under the key whose pinned state fits the level, taken out of the pool when remove. */
    public AdLoader peekLoader(Object key, String loaderId, int level, boolean remove) {
        // The key becomes a string through String.valueOf, so a null key looks up the slot "null".
        String slotKey = String.valueOf(key);
        AdLoader loader = findLoader(slotKey, loaderId, level);
        // A removal happens only when a loader was found; otherwise null is returned and the pool
        // is untouched.
        if (loader != null && remove) {
            removeLoader(slotKey, loader);
        }
        return loader;
    }

    /**
     * Always removes the loader it finds.
     */
    public AdLoader pollLoader(Object key, String loaderId, int level) {
        return peekLoader(key, loaderId, level, true);
    }
}
