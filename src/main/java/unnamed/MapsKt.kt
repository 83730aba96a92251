package unnamed

import java.util.NoSuchElementException

/**
 * Returns the value for [key], using the implicit default of a map wrapped by [withDefault].
 * Throws [NoSuchElementException] when the key is missing and there is no default.
 */
@PublishedApi
@JvmName("getOrImplicitDefaultNullable")
internal fun <K, V> Map<K, V>.getOrImplicitDefault(key: K): V {
    if (this is ImplicitDefaultMap)
        return getOrImplicitDefault(key)

    val value = get(key)
    if (value == null && !containsKey(key))
        throw NoSuchElementException("Key $key is missing in the map.")
    return value as V
}

/**
 * Returns a wrapper of this mutable map, having the default value provided by [defaultValue] function
 * be used for keys that have no value in original map.
 * A map that is already such a wrapper is unwrapped first.
 *
 * @see withDefault
 */
public fun <K, V> MutableMap<K, V>.withDefaultMutable(defaultValue: (key: K) -> V): MutableMap<K, V> =
    if (this is ExtendedMutableMap)
        asMutableMap().withDefaultMutable(defaultValue)
    else
        MutableDefaultMapView(this, defaultValue)

/**
 * Returns a wrapper of this read-only map, having the default value provided by [defaultValue] function
 * be used for keys that have no value in original map.
 * A map that is already such a wrapper is unwrapped first.
 *
 * @see withDefaultMutable
 */
public fun <K, V> Map<K, V>.withDefault(defaultValue: (key: K) -> V): Map<K, V> =
    if (this is ImplicitDefaultMap)
        asMutableMap().withDefault(defaultValue)
    else
        DefaultMapView(this, defaultValue)
