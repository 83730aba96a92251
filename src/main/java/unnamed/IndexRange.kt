/*
 * Holds a start and end index pair that reset returns to unset.
 */
package unnamed

/**
 * 起止下标，-1 表示未设置。
 */
class IndexRange {
    var startIndex = -1
    var endIndex = -1
    fun reset() {
        startIndex = -1
        endIndex = -1
    }
}
