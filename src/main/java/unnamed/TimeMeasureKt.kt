/*
 * Times a block on a clock: each function marks the clock's current time, runs the block, then
 * reads the time elapsed since that mark. It returns either the duration alone or the block's
 * result paired with it in TimedResult. Forms without a receiver delegate to
 * ElapsedSource.MonotonicSource.
 */
package unnamed

import kotlin.time.ExperimentalTime

@SinceKotlin("1.3")
@ExperimentalTime
public inline fun measureTime(block: () -> UnitValue) = ElapsedSource.MonotonicSource.measureTimeFrom(block)

@SinceKotlin("1.3")
@ExperimentalTime
public inline fun <T> ElapsedSource.measureTimedValueIn(block: () -> T): TimedResult<T> = with(markNow()) {
    // The result is captured before elapsedNow, so the duration covers the whole block.
    val result = block()
    TimedResult(result, elapsedNow())
}

@SinceKotlin("1.3")
@ExperimentalTime
public inline fun <T> measureTimedValue(block: () -> T): TimedResult<T> = ElapsedSource.MonotonicSource.measureTimedValueFrom(block)

@SinceKotlin("1.3")
@ExperimentalTime
public inline fun ElapsedSource.measureTimeIn(block: () -> UnitValue) = with(markNow()) {
    block()
    elapsedNow()
}

@SinceKotlin("1.7")
@ExperimentalTime
public inline fun ElapsedSource.MonotonicSource.measureTimeFrom(block: () -> UnitValue) = with(markNow()) {
    block()
    elapsedNow()
}

@SinceKotlin("1.7")
@ExperimentalTime
public inline fun <T> ElapsedSource.MonotonicSource.measureTimedValueFrom(block: () -> T): TimedResult<T> = with(markNow()) {
    val result = block()
    TimedResult(result, elapsedNow())
}
