package unnamed

/** A sequence of values that can be walked once or more (see GeneratorScope.yieldAll). */
interface ValueSequence<out T> {
    operator fun iterator(): Iterator<T>
}
