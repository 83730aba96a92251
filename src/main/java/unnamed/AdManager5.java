package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps, for each reward / full-screen video ad being shown, the tags its loader registered just before the show
 * (under the ad's cache key), until the ad's show or play error takes them back.
 */
public final class AdManager5 {
    private static final AdManager5 INSTANCE = new AdManager5();

    private final Map<String, List<String>> tagsByKey = new HashMap<>();

    private AdManager5() {
    }

    public static AdManager5 getInstance() {
        return INSTANCE;
    }

    /** Registers the tags of the ad about to be shown under its key. */
    public synchronized void saveTags(String key, List<String> tags) {
        tagsByKey.put(key, tags != null ? new ArrayList<>(tags) : new ArrayList<>());
    }

    /** As {@link #saveTags}. */
    public void cacheWithTags(String key, List<String> tags) {
        saveTags(key, tags);
    }

    /** As {@link #saveTags}. */
    public void storeExtras(String key, List<String> tags) {
        saveTags(key, tags);
    }

    /** Takes back the tags registered under the key: whether there were any. */
    public synchronized boolean isCached(String key) {
        return tagsByKey.remove(key) != null;
    }

    /** Whether an ad's show is registered and not yet taken back. */
    public synchronized boolean isAdEnabled() {
        return !tagsByKey.isEmpty();
    }

    /** As {@link #isAdEnabled}. */
    public boolean getUnlockState() {
        return isAdEnabled();
    }

    /** As {@link #isAdEnabled}. */
    public boolean isValid() {
        return isAdEnabled();
    }

    /** Whether the tag is among those registered under the key. */
    public synchronized boolean checkFlag(String tag, String key) {
        List<String> tags = tagsByKey.get(key);
        return tags != null && tags.contains(tag);
    }

    /** As {@link #checkFlag}. */
    public boolean checkPlayable(String tag, String key) {
        return checkFlag(tag, key);
    }

    /** As {@link #checkFlag}. */
    public boolean isConfigEnabled(String tag, String key) {
        return checkFlag(tag, key);
    }
}
