/*
 * Implements LoaderStore on AdLoaderCache2. Puts go to addLoader, counts to countLoaders and set
 * lookups to getSetOf. Each fetch builds an AdRequestBuilder with validOnly true and passes it to
 * selectLoaders or selectBestLoader.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The SDK's own cache of loaded ads, kept per position key. */
public final class LoaderStoreImpl extends AdLoaderCache2 implements LoaderStore {

    public LoaderStoreImpl() {
        super();
    }

    public LoaderStoreImpl(String name) {
        super(name);
    }

    @Override
    public void putLoader(String key, AdLoader adLoader) {
        addLoader(key, adLoader);
    }

    @Override
    public Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets() {
        return getAllSets();
    }

    @Override
    public AdLoader[] fetchLoaderArray(String key, @Nullable AdLoader candidate, boolean filterFailed) {
        // The array fetch always sets allowFallback to true, and filterFailed is passed as
        // keepCached.
        return selectLoaders(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(candidate)
                .keepCached(filterFailed)
                .allowFallback(true)
                .build());
    }

    @Override
    public AdLoader fetchLoader(String key, @Nullable AdLoader candidate, boolean filterFailed, boolean peek) {
        // Here peek goes to allowFallback, while filterFailed goes to keepCached.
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
    public AdLoader findLoaderByKey(String key, boolean peek) {
        // Here peek goes to keepCached instead, with no candidate and allowFallback false.
        // LoaderStore.takeLoader passes false.
        return selectBestLoader(AdRequestBuilder.Builder
                .forKey(key)
                .validOnly(true)
                .loader(null)
                .keepCached(peek)
                .allowFallback(false)
                .build());
    }

    @Override
    public int getCount(String key, boolean includeIdle) {
        // includeIdle is handed to countLoaders unchanged.
        return countLoaders(key, includeIdle);
    }
}
