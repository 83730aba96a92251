package unnamed

import kotlin.time.ExperimentalTime
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/** A source of time marks (see TimeMeasureKt); [MonotonicSource] reads the monotonic clock. */
@ExperimentalTime
interface ElapsedSource {
    fun markNow(): TimeMark

    object MonotonicSource : ElapsedSource {
        override fun markNow(): TimeMark = TimeSource.Monotonic.markNow()
    }
}
