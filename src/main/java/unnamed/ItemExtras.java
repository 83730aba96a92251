/*
 * Keeps the extra name/value pairs of the latest item answer in one static concurrent map; each
 * apply replaces the whole set, and get reads from it by name.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The extra values of the last item answer (AppState.finishResult), by name. */
public final class ItemExtras {
    private static final Map<String, String> VALUES = new ConcurrentHashMap<>();

    private ItemExtras() {
    }

    public static void apply(Map<String, String> extras) {
        // Clearing first means a null or empty map leaves nothing from an earlier answer.
        VALUES.clear();
        if (extras == null) {
            return;
        }
        for (Map.Entry<String, String> e : extras.entrySet()) {
            // ConcurrentHashMap rejects null keys and values, so such entries are skipped.
            if (e.getKey() != null && e.getValue() != null) {
                VALUES.put(e.getKey(), e.getValue());
            }
        }
    }

    public static String get(String name) {
        return name == null ? null : VALUES.get(name);
    }
}
