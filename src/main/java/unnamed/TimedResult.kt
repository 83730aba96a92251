package unnamed

import kotlin.time.Duration

/** A value with the time it took to compute it (see TimeMeasureKt). */
data class TimedResult<T>(val value: T, val duration: Duration)
