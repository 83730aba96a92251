/*
 * Creates a MutableMap backed by ConcurrentHashMap with the given initial capacity.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

public inline fun <K, V> newConcurrentMap(initialCapacity: Int): MutableMap<K, V> =
    ConcurrentHashMap(initialCapacity)
