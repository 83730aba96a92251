/*
 * Yields unsigned values from first toward last by step, ending after last itself is returned.
 */
package unnamed

import java.util.NoSuchElementException

import kotlin.SinceKotlin

/**
 * 按步长遍历无符号长整型区间的迭代器，比较按无符号进行。
 */
@SinceKotlin("1.3")
class LongProgressionIterator(first: ULong, last: ULong, step: Long) : Iterator<ULong> {
    private val last = last
    private var hasNextValue = if (step > 0) first <= last else first >= last
    /**
     * A negative step wraps, so adding it subtracts: step -2 becomes 2^64-2, and 10 plus that
     * gives 8.
     */
    private val step = step.toULong()
    private var next = if (hasNextValue) first else last

    override fun hasNext(): Boolean = hasNextValue

    override fun next(): ULong {
        val value = next

        // Iteration ends only on exact equality, so last must be reachable from first by whole
        // steps.
        if (value == last) {
            if (!hasNextValue) throw NoSuchElementException()
            hasNextValue = false
        } else {
            next += step
        }

        return value
    }
}
