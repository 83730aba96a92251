/*
 * Picks at most one cached ad loader per ad position and hands the picks to a listener or to a
 * per-position callback. A composite source runs a secondary and then a primary cache source, and
 * each takes the first accepted entry per sorted set. The composite then merges them per key,
 * keeping the higher eCPM, with ties settled by the consume flag. Each candidate goes through a
 * chain of three filters: age and time-out, then price tier, then not yet shown. In consuming
 * mode, entries flagged expired are dropped from the merged map before it is returned.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

/**
 * 从各缓存中挑选可用的广告加载器
 */
public class AdPreloadManager {
    private static final String TAG = StringCipher.decrypt("");
    /**
     * Fallback expiry window in minutes, used when no filter config is available.
     */
    public static final int DEFAULT_LIMIT = 10;
    /**
     * Milliseconds per minute; it turns the configured expiry minutes into a millisecond limit.
     */
    public static final int TIMEOUT_MS = 60000;
    /**
     * Milliseconds per second; used only to turn an entry's age into whole seconds for logging.
     */
    public static final int SECOND_MS = 1000;
    /**
     * May be null, in which case reportLoaded still loads (with its side effects on expired flags)
     * but reports nothing.
     */
    private final AdListener listener;
    /**
     * Head of the filter chain built in the constructor; both public methods pass it to the
     * source.
     */
    private final AdFilter filter;
    /**
     * Always the composite built in the constructor, so a load through it never returns null.
     */
    private final AdSource source;

    public AdPreloadManager(AdListener listener) {
        this.listener = listener;
        // Each filter wraps the one built before it and asks it first, so an entry is checked for
        // age, then price tier, then shown status, and a later check runs only if the earlier ones
        // passed.
        AdFilter chainCanFilter = new ExpiryFilter(null);
        chainCanFilter = new PriceTierFilter(chainCanFilter);
        chainCanFilter = new StatusFilter(chainCanFilter);
        this.filter = chainCanFilter;
        // List order is the merge order: secondary entries enter the merged map first, and primary
        // entries then replace them only on a higher eCPM or a tie rule.
        List<AdSource> sources = new ArrayList<>();
        sources.add(new SecondarySource());
        sources.add(new PrimarySource());
        // The constructor of the composite is private but reachable here because it is a nested
        // class of this one.
        this.source = new CompositeSource(sources.toArray(new AdSource[0]));
    }

    /**
     * 在工作线程中汇总可用广告并回调监听器
     */
    @WorkerThread
    public void reportLoaded() {
        long start = System.currentTimeMillis();
        // Consuming mode, so entries flagged expired are marked and then pruned from the result
        // before it is reported.
        HashMap<Integer, ExpiringLoader> loaders = source.load(filter, true);
        if (listener != null) {
            // Kept as a fallback, so the listener gets an empty map rather than null when nothing
            // is available.
            if (loaders == null) {
                loaders = new HashMap<>();
            }
            listener.onReport(loaders);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616375L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Looks up the chosen loader for one ad position without consuming and posts the result, or
     * null when none, to the callback through ThreadHelper rather than on the calling thread.
     */
    @WorkerThread
    public void fetchLoader(final int adPosId, final AdLoadCallback callback) {
        long start = System.currentTimeMillis();
        // Non-consuming load, so no expired flag is set and nothing is pruned; the composite map
        // is never null, so get is reached safely and returns null for an unknown position.
        ExpiringLoader entry = source.load(this.filter, false).get(adPosId);
        if (entry == null) {
            AdLogger.log(TAG, StringCipher.decrypt("") + adPosId + StringCipher.decrypt(""));
            // The callback gets null here, so it must handle the no-loader case itself; the
            // callback itself is not checked for null.
            ThreadHelper.execute(() -> {
                long inner = System.currentTimeMillis();
                callback.onResult(null);
                long innerElapsed = System.currentTimeMillis() - inner;
                if (innerElapsed > 1779188616375L) {
                    System.out.println(innerElapsed + "");
                }
            });
        } else {
            ThreadHelper.execute(() -> {
                long inner = System.currentTimeMillis();
                // The result carries the loader's own ad position id, which is the key it was
                // selected under, plus its eCPM and the entry's payload.
                callback.onResult(new LoadResult(entry.adLoader.getAdPosId(), entry.adLoader.getEcpm(), entry.getPayload()));
                long innerElapsed = System.currentTimeMillis() - inner;
                if (innerElapsed > 1779188616375L) {
                    System.out.println(innerElapsed + "");
                }
            });
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616375L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns true to keep an entry; in the chain built here, a false from an earlier filter skips
     * the later checks.
     */
    public interface AdFilter {
        boolean accept(ExpiringLoader entry);
    }

    /**
     * Returns candidates keyed by ad position id; consume selects whether expired entries win over
     * others and are later pruned.
     */
    public interface AdSource {
        HashMap<Integer, ExpiringLoader> load(AdFilter filter, boolean consume);
    }

    /**
     * Reads the policy-side shared cache of AdLoaderCache2, a collection of sorted entry sets.
     */
    public static final class PrimarySource implements AdSource {
        @Override
        public HashMap<Integer, ExpiringLoader> load(AdFilter filter, boolean consume) {
            long start = System.currentTimeMillis();
            // An empty collection is only logged; the loop below then yields an empty map.
            Collection<? extends SortedSet<ExpiringLoader>> values = AdLoaderCache2.getSharedPolicy().getAll();
            if (values.size() == 0) {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            HashMap<Integer, ExpiringLoader> selected = new HashMap<>();
            // Only the first accepted entry of each sorted set becomes a candidate, so later
            // entries of the same set are never looked at.
            for (SortedSet<ExpiringLoader> entries : values) {
                ExpiringLoader ticketEntry = null;
                for (ExpiringLoader e : entries) {
                    if (filter.accept(e)) {
                        ticketEntry = e;
                        break;
                    }
                }
                // A set with no accepted entry adds nothing, so its ad position may be missing
                // from the result.
                if (ticketEntry == null) {
                    continue;
                }
                AdLoader loader = ticketEntry.adLoader;
                int key = loader.getAdPosId();
                // When consuming, an expired entry overwrites any earlier pick for the same key,
                // so a later set with an expired entry wins over an earlier live one.
                if (consume && ticketEntry.isExpired()) {
                    AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + loader.getAdPosId() + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + loader.getEcpm() + StringCipher.decrypt(""));
                    selected.put(key, ticketEntry);
                } else {
                    // Otherwise the first set to supply a key keeps it; for example, if two sets
                    // both yield position 5, the one iterated first stays.
                    ExpiringLoader existing = selected.get(key);
                    if (existing == null) {
                        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + loader.getAdPosId() + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + loader.getEcpm());
                        selected.put(key, ticketEntry);
                    }
                }
            }
            // This pass only logs the chosen entries; it leaves the map unchanged.
            if (selected.size() > 0) {
                Iterator<Integer> iterator = selected.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer k = iterator.next();
                    ExpiringLoader e = selected.get(k);
                    AdLoader loader = e != null ? e.adLoader : null;
                    if (loader != null) {
                        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + k + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + loader.getEcpm());
                    }
                }
            } else {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616375L) {
                System.out.println(elapsed + "");
            }
            // Never null, possibly empty; the composite also checks for null because any AdSource
            // may return it.
            return selected;
        }
    }

    /**
     * Same selection as the primary source, but it reads the store-side shared cache of
     * AdLoaderCache2, and the composite merges it first.
     */
    public static final class SecondarySource implements AdSource {
        @Override
        public HashMap<Integer, ExpiringLoader> load(AdFilter filter, boolean consume) {
            long start = System.currentTimeMillis();
            // An empty store is logged and leads to an empty map; it is not treated as an error.
            Collection<? extends SortedSet<ExpiringLoader>> values = AdLoaderCache2.getSharedStore().getAll();
            if (values.size() == 0) {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            HashMap<Integer, ExpiringLoader> selected = new HashMap<>();
            for (SortedSet<ExpiringLoader> entries : values) {
                ExpiringLoader ticketEntry = null;
                for (ExpiringLoader e : entries) {
                    if (filter.accept(e)) {
                        ticketEntry = e;
                        break;
                    }
                }
                if (ticketEntry == null) {
                    continue;
                }
                AdLoader loader = ticketEntry.adLoader;
                int key = loader.getAdPosId();
                if (consume && ticketEntry.isExpired()) {
                    AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + loader.getAdPosId() + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + loader.getEcpm() + StringCipher.decrypt(""));
                    selected.put(key, ticketEntry);
                } else {
                    ExpiringLoader existing = selected.get(key);
                    if (existing == null) {
                        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + loader.getAdPosId() + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + loader.getEcpm());
                        selected.put(key, ticketEntry);
                    }
                }
            }
            if (selected.size() > 0) {
                Iterator<Integer> iterator = selected.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer k = iterator.next();
                    ExpiringLoader e = selected.get(k);
                    AdLoader loader = e != null ? e.adLoader : null;
                    if (loader != null) {
                        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + k + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + loader.getEcpm());
                    }
                }
            } else {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616375L) {
                System.out.println(elapsed + "");
            }
            return selected;
        }
    }

    /**
     * Merges the maps of several sources into one map keyed by ad position, keeping one entry per
     * key.
     */
    public static final class CompositeSource implements AdSource {
        private final List<AdSource> sources;

        /**
         * Arrays.asList gives a fixed-size list over the given array, in the order the sources
         * were passed.
         */
        private CompositeSource(AdSource... list) {
            sources = Arrays.asList(list);
        }

        /**
         * Removes every entry flagged expired, including ones flagged during the merge, and logs
         * each removal with its loader type.
         */
        private void pruneExpired(HashMap<Integer, ExpiringLoader> map) {
            long start = System.currentTimeMillis();
            if (map != null && map.size() > 0) {
                // Keys are collected first and removed afterwards, because removing from a HashMap
                // while iterating its entry set would throw ConcurrentModificationException.
                List<Integer> expiredKeys = new ArrayList<>();
                for (Map.Entry<Integer, ExpiringLoader> entry : map.entrySet()) {
                    ExpiringLoader e = entry.getValue();
                    if (e.isExpired()) {
                        expiredKeys.add(entry.getKey());
                    }
                }
                if (expiredKeys.size() > 0) {
                    for (Integer k : expiredKeys) {
                        ExpiringLoader removed = map.remove(k);
                        if (removed != null) {
                            AdLoader loader = removed.adLoader;
                            // Loader type label: bidding takes precedence over preloaded, and
                            // anything else gets the third label.
                            String reason = loader.isBidding() ? StringCipher.decrypt("") : loader.isPreloaded() ? StringCipher.decrypt("") : StringCipher.decrypt("");
                            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + reason + StringCipher.decrypt("") + k + StringCipher.decrypt("") + loader.getLoaderId() + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + loader.getEcpm() + StringCipher.decrypt(""));
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616374L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Keeps the candidate only if its eCPM is higher, or on a tie in non-consuming mode if it
         * was created later. On a tie in consuming mode it keeps the existing entry and flags it
         * expired when either entry is expired.
         */
        private void mergeEntry(HashMap<Integer, ExpiringLoader> map, Integer key, ExpiringLoader candidate, boolean consume) {
            long start = System.currentTimeMillis();
            // The first source to supply a key claims it outright.
            if (!map.containsKey(key)) {
                map.put(key, candidate);
            } else {
                ExpiringLoader existing = map.get(key);
                // A key mapped to null, or an entry without a loader, counts as a bid of 0.0, so
                // any positive candidate bid replaces it.
                double existingBid = (existing != null && existing.adLoader != null) ? existing.adLoader.getEcpm() : 0.0;
                int cmp = Double.compare(candidate.adLoader.getEcpm(), existingBid);
                // Double.compare gives a strict ordering, so a candidate with eCPM 3.5 replaces an
                // existing 3.0 and a 2.0 candidate is ignored.
                if (cmp > 0) {
                    map.put(key, candidate);
                } else if (cmp == 0) {
                    // For example, secondary 3.0 live and primary 3.0 expired: the secondary entry
                    // stays but is flagged expired, so pruneExpired then drops the key entirely.
                    if (consume) {
                        if (existing.isExpired() || candidate.isExpired()) {
                            existing.setExpired(true);
                        }
                    } else {
                        // Without consuming, a tie goes to the entry with the larger creation
                        // time; equal times keep the existing one.
                        if (existing.getCreatedAt() < candidate.getCreatedAt()) {
                            map.put(key, candidate);
                        }
                    }
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616374L) {
                System.out.println(elapsed + "");
            }
        }

        /**
         * Sources are asked in list order with the same filter and flag, and their maps are folded
         * in through mergeEntry.
         */
        @Override
        public HashMap<Integer, ExpiringLoader> load(final AdFilter filter, final boolean consume) {
            long start = System.currentTimeMillis();
            HashMap<Integer, ExpiringLoader> merged = new HashMap<>();
            // Each source does its own filtering, so every filter in the chain may run more than
            // once per load for entries present in both caches.
            for (AdSource source : sources) {
                HashMap<Integer, ExpiringLoader> part = source.load(filter, consume);
                // A null map from a source is skipped rather than treated as a failure.
                if (part == null) {
                    continue;
                }
                for (Map.Entry<Integer, ExpiringLoader> entry : part.entrySet()) {
                    mergeEntry(merged, entry.getKey(), entry.getValue(), consume);
                }
            }
            // Expired entries are pruned only after all sources are merged, so entries flagged
            // during tie-breaking are removed too.
            if (consume) {
                pruneExpired(merged);
            }
            // Logs the final map, or logs that it is empty.
            AdPreloadManager.logMap(merged);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616374L) {
                System.out.println(elapsed + "");
            }
            return merged;
        }
    }

    /**
     * Rejects entries that are timed out or whose age reaches the configured number of minutes.
     */
    public static final class ExpiryFilter extends BaseFilter {
        public ExpiryFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(ExpiringLoader entry) {
            long start = System.currentTimeMillis();
            boolean accepted = true;
            AdFilter delegate = super.delegate;
            if (delegate != null) {
                accepted = accepted && delegate.accept(entry);
            }
            if (accepted) {
                // getConfig is evaluated twice here; a null config falls back to 10 minutes.
                int expiryMinutes = getConfig() != null ? getConfig().expiryMinutes : DEFAULT_LIMIT;
                long created = entry.getCreatedAt();
                // Age is measured on the elapsedRealtime clock, which keeps counting during deep
                // sleep, so the check depends on getCreatedAt coming from that same clock.
                long now = SystemClock.elapsedRealtime();
                long age = now - created;
                int adPosId = entry.adLoader.getAdPosId();
                String policyName = entry.adLoader.getPolicyName();
                // A timed-out entry is rejected whatever its age.
                if (entry.isTimedOut()) {
                    AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + adPosId + StringCipher.decrypt("") + policyName + StringCipher.decrypt("") + (age / SECOND_MS) + StringCipher.decrypt(""));
                    accepted = false;
                } else {
                    // Strictly less than: with 10 minutes the limit is 600000 ms, so an entry 599
                    // s old passes and one exactly 600 s old fails.
                    accepted = age < (long) expiryMinutes * TIMEOUT_MS;
                    AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + adPosId + StringCipher.decrypt("") + policyName + StringCipher.decrypt("") + (age / SECOND_MS) + StringCipher.decrypt("") + expiryMinutes + StringCipher.decrypt("") + StringCipher.decrypt(accepted ? "" : ""));
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616375L) {
                System.out.println(elapsed + "");
            }
            return accepted;
        }
    }

    /**
     * Rejects entries whose loader reports that it has already been shown; it is outermost in the
     * chain, so it runs last.
     */
    public static final class StatusFilter extends BaseFilter {
        public StatusFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(ExpiringLoader entry) {
            long start = System.currentTimeMillis();
            boolean accepted = true;
            AdFilter delegate = super.delegate;
            if (delegate != null) {
                accepted = accepted && delegate.accept(entry);
            }
            if (accepted) {
                // An entry counts as ready only while its loader has not yet been shown.
                boolean ready = !entry.adLoader.isShown();
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + entry.adLoader.getAdPosId() + StringCipher.decrypt("") + entry.adLoader.getPolicyName() + StringCipher.decrypt("") + entry.adLoader.isShown() + StringCipher.decrypt("") + StringCipher.decrypt(ready ? "" : ""));
                accepted = ready;
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616374L) {
                System.out.println(elapsed + "");
            }
            return accepted;
        }
    }

    /**
     * Accepts an entry only if a configured price tier exists for its ad position and its eCPM
     * reaches that tier's minimum price.
     */
    public static final class PriceTierFilter extends BaseFilter {
        public PriceTierFilter(AdFilter next) {
            super(next);
        }

        @Override
        public boolean accept(ExpiringLoader entry) {
            long start = System.currentTimeMillis();
            boolean accepted = true;
            AdFilter delegate = super.delegate;
            if (delegate != null) {
                accepted = accepted && delegate.accept(entry);
            }
            if (accepted) {
                AdLoader loader = entry.adLoader;
                int sourceId = loader.getAdPosId();
                double candidateBid = loader.getEcpm();
                // A null config leaves priceTiers null, which rejects every entry through the
                // no-match branch below.
                List<AdConfig2.PriceTier> priceTiers = getConfig() != null ? getConfig().priceTiers : null;
                boolean matched = false;
                if (priceTiers != null) {
                    // Only the first tier whose sourceId equals the ad position id is applied;
                    // later tiers with the same id are ignored.
                    for (AdConfig2.PriceTier t : priceTiers) {
                        if (sourceId == t.sourceId) {
                            matched = true;
                            accepted = candidateBid >= t.minPrice;
                            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + sourceId + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + candidateBid + StringCipher.decrypt("") + t.minPrice + StringCipher.decrypt("") + StringCipher.decrypt(accepted ? "" : ""));
                            break;
                        }
                    }
                }
                // No matching tier means rejection; for example, with only a tier for position 5
                // at 2.0, an entry for position 7 fails at any eCPM, and one for position 5 at 1.5
                // fails too.
                if (!matched) {
                    AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + sourceId + StringCipher.decrypt("") + loader.getPolicyName() + StringCipher.decrypt("") + candidateBid + StringCipher.decrypt(""));
                    accepted = false;
                }
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616374L) {
                System.out.println(elapsed + "");
            }
            return accepted;
        }
    }

    /**
     * Holds the next filter in the chain and gives its subclasses the filter config read from the
     * strategy config.
     */
    public abstract static class BaseFilter implements AdFilter {
        /**
         * Public and mutable, so the chain can be rewired after construction; null ends the chain.
         */
        public AdFilter delegate;

        public BaseFilter(AdFilter next) {
            this.delegate = next;
        }

        /**
         * Returns null when no strategy config is cached; it is read fresh on every call, so a
         * config change takes effect on the next accept.
         */
        public AdConfig2.FilterConfig getConfig() {
            long start = System.currentTimeMillis();
            // The strategy config getter is called twice, so the null check and the field read may
            // see different configs if the cache changes in between.
            AdConfig2.FilterConfig cfg = (AdPositionCache.getStrategyConfig() != null) ? AdPositionCache.getStrategyConfig().blockedAdPosIds : null;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616374L) {
                System.out.println(elapsed + "");
            }
            return cfg;
        }
    }

    /**
     * Logs each non-null entry with its loader type, key, loader id, policy name and eCPM, or logs
     * once that the map is empty; the map itself must not be null.
     */
    private static void logEntries(HashMap<Integer, ExpiringLoader> map) {
        long start = System.currentTimeMillis();
        if (map.size() > 0) {
            for (Integer k : map.keySet()) {
                ExpiringLoader e = map.get(k);
                AdLoader loader = e != null ? e.adLoader : null;
                if (loader == null) {
                    continue;
                }
                // Same precedence as in pruneExpired: bidding is checked before preloaded.
                String type = loader.isBidding() ? StringCipher.decrypt("") : loader.isPreloaded() ? StringCipher.decrypt("") : StringCipher.decrypt("");
                AdLogger.log(TAG, StringCipher.decrypt("")
                        + type + StringCipher.decrypt("")
                        + k + StringCipher.decrypt("")
                        + loader.getLoaderId() + StringCipher.decrypt("")
                        + loader.getPolicyName() + StringCipher.decrypt("")
                        + loader.getEcpm());
            }
        } else {
            AdLogger.log(TAG, StringCipher.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616375L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Public entry point for logging a merged map; it only delegates to logEntries.
     */
    public static void logMap(HashMap<Integer, ExpiringLoader> map) {
        long start = System.currentTimeMillis();
        logEntries(map);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616375L) {
            System.out.println(elapsed + "");
        }
    }
}
