/*
 * get passes the key to Checks.checkKey, then tries getIfPresent and reads the backing map only
 * when that returns null. Here getIfPresent always returns null and clear does nothing, so every
 * lookup reads the map.
 */
package unnamed;

import java.util.Map;

import javax.annotation.CheckForNull;

/** Reads through to a backing map; subclasses add caching of recent entries. */
public class MapBackedCache<K, V> {
    private final Map<K, V> backingMap;

    public MapBackedCache(Map<K, V> backingMap) {
        this.backingMap = backingMap;
    }

    @CheckForNull
    public V get(Object key) {
        Checks.checkKey(key);
        V value = getIfPresent(key);
        return value != null ? value : getUncached(key);
    }

    @CheckForNull
    public final V getUncached(Object key) {
        return backingMap.get(key);
    }

    @CheckForNull
    public V getIfPresent(@CheckForNull Object key) {
        return null;
    }

    public void clear() {
    }
}
