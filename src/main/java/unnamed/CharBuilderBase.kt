package unnamed

/** A growable buffer of characters (see CharArrayTextBuilder). */
abstract class CharBuilderBase<T> {
    abstract fun toCharArray(): T

    abstract fun getLength(): Int

    /** Makes room for [requiredCapacity] characters; by default for one more. */
    abstract fun ensureCapacity(requiredCapacity: Int = getLength() + 1)
}
