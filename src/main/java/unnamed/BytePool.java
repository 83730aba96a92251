/*
 * Lends out byte arrays for reuse. get returns the smallest pooled array at least as long as
 * requested, which may be longer, and allocates a new one when none fits. put files an array under
 * its length; currentSize counts the pooled bytes and is kept at or below maxSize. Every method
 * synchronizes on the pool.
 */
package unnamed;

import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

/** A pool of byte arrays, keyed by size, holding at most {@code maxSize} bytes. */
public final class BytePool {
    private final int maxSize;
    /**
     * Arrays are keyed by exact length. The TreeMap gives both ceiling lookups and access to the
     * largest size.
     */
    private final NavigableMap<Integer, java.util.ArrayDeque<byte[]>> pool = new TreeMap<>();
    private int currentSize;

    public BytePool(int maxSize) {
        this.maxSize = maxSize;
    }

    /** A pooled array of at least {@code size} bytes, or a new one. */
    public synchronized <T> T get(int size, Class<T> arrayClass) {
        // arrayClass must be byte[].class, otherwise the cast below throws.
        Map.Entry<Integer, java.util.ArrayDeque<byte[]>> entry = pool.ceilingEntry(size);
        byte[] array = null;
        if (entry != null) {
            array = entry.getValue().poll();
            if (entry.getValue().isEmpty()) {
                // Empty queues are removed, so every key maps to at least one array.
                pool.remove(entry.getKey());
            }
            if (array != null) {
                currentSize -= array.length;
            }
        }
        if (array == null) {
            array = new byte[size];
        }
        return arrayClass.cast(array);
    }

    public synchronized void put(byte[] array) {
        // Null arrays, and arrays larger than the whole budget, are dropped rather than pooled.
        if (array == null || array.length > maxSize) {
            return;
        }
        pool.computeIfAbsent(array.length, k -> new java.util.ArrayDeque<>()).add(array);
        currentSize += array.length;
        // Evicts from the largest size, which can include the array just added. With maxSize 100
        // and a pooled 60, putting a 50 gives 110, so the 60 is evicted, leaving 50.
        while (currentSize > maxSize && !pool.isEmpty()) {
            Map.Entry<Integer, java.util.ArrayDeque<byte[]>> largest = pool.lastEntry();
            byte[] removed = largest.getValue().poll();
            if (largest.getValue().isEmpty()) {
                pool.remove(largest.getKey());
            }
            if (removed != null) {
                currentSize -= removed.length;
            }
        }
    }

    public synchronized void clear() {
        pool.clear();
        currentSize = 0;
    }
}
