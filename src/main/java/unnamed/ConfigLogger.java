/*
 * Each call checks the debug switch, then a per-tag minimum from setTagLevel, then prints at a
 * clamped priority.
 */
package unnamed;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Logging with a level per tag (android.util.Log priorities); on only in a debug build. */
public final class ConfigLogger {
    private static final Map<String, Integer> LEVELS = new ConcurrentHashMap<>();

    private ConfigLogger() {
    }

    static void setTagLevel(String tag, int level) {
        // ConcurrentHashMap rejects null keys, so a null tag is ignored.
        if (tag != null) {
            LEVELS.put(tag, level);
        }
    }

    public static boolean isEnabled() {
        return AppManager2.isFeatureEnabled();
    }

    public static void debug(String tag, String message) {
        log(tag, message, Log.DEBUG);
    }

    public static void log(String tag, String message, int level) {
        if (!isEnabled()) {
            return;
        }
        String t = tag == null || tag.isEmpty() ? "ConfigLogger" : tag;
        Integer min = LEVELS.get(t);
        // With a tag minimum of Log.WARN (5), a Log.DEBUG (3) message is dropped.
        if (min != null && level < min) {
            return;
        }
        // Level 0 prints as VERBOSE, 10 as ASSERT.
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), t, String.valueOf(message));
    }
}
