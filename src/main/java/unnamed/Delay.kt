package unnamed

import kotlin.DeprecationLevel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Represents something that can schedule [Runnable] execution in the future.
 */
@InternalCoroutinesApi
internal interface Delay {
    /**
     * Schedules invocation of a specified [block] after a specified delay [timeMillis].
     * The resulting [DisposableHandle] stands for the scheduled request.
     *
     * This implementation delegates to [defaultDelay] by default.
     */
    public fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle =
        defaultDelay.invokeOnTimeout(timeMillis, block, context)

    /**
     * Suspends for [timeMillis]; returns at once when it is not positive.
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated(
        message = "Deprecated without replacement as an internal method never intended for public use",
        level = DeprecationLevel.ERROR
    )
    public suspend fun delay(timeMillis: Long) {
        if (timeMillis <= 0) return // don't delay
        return suspendCancellableCoroutine sc@ { cont: CancellableContinuation<Unit> ->
            scheduleResumeAfterDelay(timeMillis, cont)
        }
    }

    /**
     * Schedules resume of a specified [continuation] after a specified delay [timeMillis].
     */
    fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>)
}
