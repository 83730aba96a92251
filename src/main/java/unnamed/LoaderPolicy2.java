/*
 * Declares lookups, stores and removals keyed by a scene key, with ad unit and placement filters
 * that may be null. The default methods add no logic: each forwards every argument unchanged to
 * one abstract method. An implementation therefore supplies only the abstract methods, and the
 * aliases follow it.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The cache of loaded ads kept per scene (see {@link AdLoaderCache}); a key is matched by ad unit and placement. */
public interface LoaderPolicy2 {
    /**
     * The ad unit id and placement id may be null, as marked.
     */
    boolean hasAd(String key, @Nullable String adUnitId, @Nullable String placementId);

    AdLoader getLoaderFlagged(String key, @Nullable String adUnitId, @Nullable String placementId, boolean allowFallback);

    void removeLoaders(String key);

    String dumpSlot(String key);

    AdLoader[] getLoadersWithExclusion(String key, @Nullable String adUnitId, @Nullable String placementId, @Nullable AdLoader adLoader, boolean idleOnly);

    boolean containsLoader(String slotKey, String key);

    AdLoader getLoaderAt(String key, String loaderId, int flag);

    void putLoader(String key, AdLoader adLoader);

    AdLoader getLoaderNoTimeout(String key, @Nullable String adUnitId, @Nullable String placementId);

    Collection<? extends SortedSet<ExpiringLoader>> getAllSets2();

    void registerListener(String key, AdEventData adEventData);

    void addLoader2(String key, AdLoader adLoader);

    Set<ExpiringLoader> getSetFor(String key);

    void storeLoader(String key, AdLoader adLoader);

    AdLoader getLoaderWithFlags(String key, @Nullable String adUnitId, @Nullable String placementId, @Nullable AdLoader adLoader, boolean idleOnly, boolean allowFallback);

    Set<ExpiringLoader> getSetForFlag(String key, boolean validOnly);

    /**
     * getLoaderSets and getAll both return getAllSets2 as is.
     */
    default Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets() {
        return getAllSets2();
    }

    default Collection<? extends SortedSet<ExpiringLoader>> getAll() {
        return getAllSets2();
    }

    /**
     * The same as calling getSetForFlag directly.
     */
    default Set<ExpiringLoader> getLoaderSet(String key, boolean validOnly) {
        return getSetForFlag(key, validOnly);
    }

    /**
     * Passes the excluded loader and idleOnly straight to getLoadersWithExclusion.
     */
    default AdLoader[] fetchLoaderArrayByPolicy(String key, @Nullable String adUnitId, @Nullable String placementId, @Nullable AdLoader adLoader, boolean idleOnly) {
        return getLoadersWithExclusion(key, adUnitId, placementId, adLoader, idleOnly);
    }

    /**
     * Passes all six arguments straight to getLoaderWithFlags.
     */
    default AdLoader fetchLoaderByPolicy(String key, @Nullable String adUnitId, @Nullable String placementId, @Nullable AdLoader adLoader, boolean idleOnly, boolean allowFallback) {
        return getLoaderWithFlags(key, adUnitId, placementId, adLoader, idleOnly, allowFallback);
    }

    /**
     * findMatch and checkPolicy make the identical call to getLoaderFlagged.
     */
    default AdLoader findMatch(String key, @Nullable String adUnitId, @Nullable String placementId, boolean allowFallback) {
        return getLoaderFlagged(key, adUnitId, placementId, allowFallback);
    }

    default AdLoader checkPolicy(String key, @Nullable String adUnitId, @Nullable String placementId, boolean allowFallback) {
        return getLoaderFlagged(key, adUnitId, placementId, allowFallback);
    }
}
