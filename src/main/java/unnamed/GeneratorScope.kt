package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.RestrictsSuspension

/**
 * Scope in which values are handed out one at a time from a suspending producer.
 */
@SinceKotlin("1.3")
@RestrictsSuspension
abstract class GeneratorScope<T> {
    public abstract suspend fun yield(value: T)

    public suspend fun yieldAll(elements: Iterable<T>) {
        // An empty collection yields nothing and does not suspend
        if (elements is Collection && elements.isEmpty()) return
        return yieldAll(elements.iterator())
    }

    public suspend fun yieldAll(sequence: ValueSequence<T>) = yieldAll(sequence.iterator())

    public abstract suspend fun yieldAll(iterator: Iterator<T>)
}
