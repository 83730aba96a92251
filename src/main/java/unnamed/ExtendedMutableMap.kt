/*
 * Mutable map that also implements ImplicitDefaultMap, exposing its backing map as mutable.
 */
package unnamed

internal interface ExtendedMutableMap<K, V> : MutableMap<K, V>, ImplicitDefaultMap<K, V> {
    override val map: MutableMap<K, V>
}
