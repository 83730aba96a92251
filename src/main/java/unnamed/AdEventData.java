package unnamed;

import java.util.Set;

/** Hands the loaders it holds for a key over to a loader cache. */
public interface AdEventData {
    /** The loaders held for the key, or null. */
    Set<ExpiringLoader> getLoaderSet(String key);

    /** A set of the loaders held for the key, to be stored by the receiving cache. */
    default Set<ExpiringLoader> createSetFor(String key) {
        return getLoaderSet(key);
    }
}
