/*
 * Lets an Enumeration be used in for loops.
 */
package unnamed

import java.util.Enumeration

// 将 Enumeration 适配为只读 Iterator
fun <T> Enumeration<T>.iterator(): Iterator<T> = IteratorImpl(this)

/**
 * Each next call consumes from the enumeration itself, so iteration is single-pass and shares its
 * position.
 */
private class IteratorImpl<T>(private val enumeration: Enumeration<T>) : Iterator<T> {
    override fun hasNext(): Boolean = enumeration.hasMoreElements()
    override fun next(): T = enumeration.nextElement()
}
