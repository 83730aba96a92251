/*
 * Named counters behind one lock: increment adds to a name's total, get reads it, and a name never
 * incremented counts as zero.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Counters of an ad chain, by name. */
public class AdMetrics {
    private final Map<String, Integer> counts = new HashMap<>();

    public synchronized void increment(String key, int by) {
        Integer count = counts.get(key);
        counts.put(key, (count == null ? 0 : count) + by);
    }

    public synchronized int get(String key) {
        Integer count = counts.get(key);
        return count == null ? 0 : count;
    }
}
