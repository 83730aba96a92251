package unnamed;

/** Downloads the ad strategy files {@link AdStrategyCache} misses; set on the cache from outside. */
public interface StrategyDownloader {
    /** Fetches the file {@code name} of the strategy {@code key}; the callback gets the file's name or the failure. */
    void fetch(String key, String name, BiddingCallback callback);

    /** Downloads the file {@code name} again for the strategy {@code strategyKey}. */
    void download(String name, String strategyKey);
}
