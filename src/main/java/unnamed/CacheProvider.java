/*
 * Process-wide registry of ad platform objects, keyed by name. Both methods skip nulls, since
 * ConcurrentHashMap rejects null keys and values. Putting a name again replaces the earlier entry.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The ad platforms created so far, by platform name. */
public final class CacheProvider {
    private static final Map<String, AdRequest> PLATFORMS = new ConcurrentHashMap<>();

    private CacheProvider() {
    }

    public static AdRequest get(String name) {
        return name == null ? null : PLATFORMS.get(name);
    }

    public static void put(String name, AdRequest platform) {
        if (name != null && platform != null) {
            PLATFORMS.put(name, platform);
        }
    }
}
