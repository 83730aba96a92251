/*
 * Gives a random-access, read-only window onto a backing list. setRange moves the window without
 * copying, and get adds the current offset to the index.
 */
package unnamed

import java.util.RandomAccess

class SubList<out E>(private val list: List<E>) : BaseReadOnlyList<E>(), RandomAccess {
    private var _offset = 0
    override var size = 0
        private set

    override fun get(index: Int): E {
        checkElementIndex(index, size)
        return list[_offset + index]
    }

    fun setRange(startIndex: Int, endIndex: Int) {
        checkRangeIndexes(startIndex, endIndex, list.size)
        _offset = startIndex
        size = endIndex - startIndex
    }
}
