package unnamed

import java.util.Comparator

/**
 * Returns the greater of two values.
 */
@SinceKotlin("1.1")
public inline fun <T> maxOf(a: T, b: T, comparator: Comparator<in T>): T {
    return if (comparator.compare(a, b) >= 0) a else b
}

/**
 * Returns the smallest of three values.
 */
@SinceKotlin("1.1")
public inline fun <T> minOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    return minOf(a, minOf(b, c, comparator), comparator)
}

/**
 * Returns the greatest of three values.
 */
@SinceKotlin("1.1")
public inline fun <T> maxOf(a: T, b: T, c: T, comparator: Comparator<in T>): T {
    return maxOf(a, maxOf(b, c, comparator), comparator)
}

/**
 * Returns the smaller of two values.
 */
@SinceKotlin("1.1")
public inline fun <T> minOf(a: T, b: T, comparator: Comparator<in T>): T {
    return if (comparator.compare(a, b) <= 0) a else b
}

/**
 * Returns the smallest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
public inline fun <T> minOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    var e: T = a
    for (it in other)
        e = minOf(e, it, comparator)
    return e
}

/**
 * Returns the greatest of [a] and the [other] values.
 */
@SinceKotlin("1.4")
public inline fun <T> maxOf(a: T, vararg other: T, comparator: Comparator<in T>): T {
    var e: T = a
    for (it in other)
        e = maxOf(e, it, comparator)
    return e
}
