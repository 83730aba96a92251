/*
 * Gives read-only lists index checks that throw, with the index and size in the message, before an
 * element or range is read.
 */
package unnamed

/** A read-only list base (see SubList) with the index checks of kotlin.collections.AbstractList. */
abstract class BaseReadOnlyList<out E> : AbstractList<E>() {
    protected fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    }

    protected fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        // Ends are exclusive: fromIndex == toIndex == size passes as an empty range.
        if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
    }
}
