package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tracks the ad position configs delivered with the server's algorithm strategy: each one counts as a new version of
 * the ad cache, reported with the load requests.
 */
public final class AdCacheManager {
    private static final AdCacheManager INSTANCE = new AdCacheManager();

    private final AtomicInteger cacheVersion = new AtomicInteger();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    /** A position config made by the algorithm strategy was used. */
    public void markAlgStrategyUsed() {
        cacheVersion.incrementAndGet();
    }

    public int getCacheVersion() {
        return cacheVersion.get();
    }
}
