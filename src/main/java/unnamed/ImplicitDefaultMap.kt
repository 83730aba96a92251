/*
 * Two map views delegate every Map operation to a backing map and add getOrImplicitDefault, which
 * computes a value for absent keys; plain get still returns null for them.
 */
package unnamed

/** A map with an implicit default for missing keys (see MapsKt.withDefault). */
internal interface ImplicitDefaultMap<K, out V> : Map<K, V> {
    val map: Map<K, V>
    fun getOrImplicitDefault(key: K): V
}

internal fun <K, V> ImplicitDefaultMap<K, V>.asMutableMap(): Map<K, V> = map

internal fun <K, V> ExtendedMutableMap<K, V>.asMutableMap(): MutableMap<K, V> = map

internal class DefaultMapView<K, out V>(override val map: Map<K, V>, private val default: (key: K) -> V) :
    ImplicitDefaultMap<K, V>, Map<K, V> by map {
    /**
     * Equality, hash and text come from the backing map, so a view compares equal to it.
     */
    override fun equals(other: Any?): Boolean = map == other
    override fun hashCode(): Int = map.hashCode()
    override fun toString(): String = map.toString()
    override fun getOrImplicitDefault(key: K): V {
        val value = map[key]
        // A key stored with null counts as present: over {a=null}, "a" gives null while missing
        // "b" gives default("b"); containsKey runs only when get returned null.
        return if (value == null && !map.containsKey(key)) default(key) else value as V
    }
}

internal class MutableDefaultMapView<K, V>(override val map: MutableMap<K, V>, private val default: (key: K) -> V) :
    ExtendedMutableMap<K, V>, MutableMap<K, V> by map {
    override fun equals(other: Any?): Boolean = map == other
    override fun hashCode(): Int = map.hashCode()
    override fun toString(): String = map.toString()
    override fun getOrImplicitDefault(key: K): V {
        val value = map[key]
        return if (value == null && !map.containsKey(key)) default(key) else value as V
    }
}
