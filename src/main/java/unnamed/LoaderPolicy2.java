package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** The cache of loaded ads kept per scene (see {@link AdLoaderCache}); a key is matched by ad unit and placement. */
public interface LoaderPolicy2 {
    boolean hasAd(String str, @Nullable String str2, @Nullable String str3);

    AdLoader getLoaderFlagged(String str, @Nullable String str2, @Nullable String str3, boolean z);

    void removeLoaders(String str);

    String dumpSlot(String str);

    AdLoader[] getLoadersWithExclusion(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z);

    boolean containsLoader(String str, String str2);

    AdLoader getLoaderAt(String str, String str2, int i);

    void putLoader(String str, AdLoader adLoader);

    AdLoader getLoaderNoTimeout(String str, @Nullable String str2, @Nullable String str3);

    Collection<? extends SortedSet<ExpiringLoader>> getAllSets2();

    void registerListener(String str, AdEventData adEventData);

    void addLoader2(String str, AdLoader adLoader);

    Set<ExpiringLoader> getSetFor(String str);

    void storeLoader(String str, AdLoader adLoader);

    AdLoader getLoaderWithFlags(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z, boolean z2);

    Set<ExpiringLoader> getSetForFlag(String str, boolean z);

    default Collection<? extends SortedSet<ExpiringLoader>> getLoaderSets() {
        return getAllSets2();
    }

    default Collection<? extends SortedSet<ExpiringLoader>> getAll() {
        return getAllSets2();
    }

    default Set<ExpiringLoader> getLoaderSet(String str, boolean z) {
        return getSetForFlag(str, z);
    }

    default AdLoader[] fetchLoaderArrayByPolicy(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z) {
        return getLoadersWithExclusion(str, str2, str3, adLoader, z);
    }

    default AdLoader fetchLoaderByPolicy(String str, @Nullable String str2, @Nullable String str3, @Nullable AdLoader adLoader, boolean z, boolean z2) {
        return getLoaderWithFlags(str, str2, str3, adLoader, z, z2);
    }

    default AdLoader findMatch(String str, @Nullable String str2, @Nullable String str3, boolean z) {
        return getLoaderFlagged(str, str2, str3, z);
    }

    default AdLoader checkPolicy(String str, @Nullable String str2, @Nullable String str3, boolean z) {
        return getLoaderFlagged(str, str2, str3, z);
    }
}
