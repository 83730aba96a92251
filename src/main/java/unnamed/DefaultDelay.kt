/*
 * Gives coroutines a Delay that times resumes and timeouts on one daemon scheduler thread, where
 * each scheduled task can be cancelled and is then removed from the queue.
 */
package unnamed

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi

/** The Delay that Delay's default methods hand on to: one daemon scheduler thread. */
@InternalCoroutinesApi
internal val defaultDelay: Delay = object : Delay {
    // Daemon, so pending timers do not keep the process alive.
    private val executor = ScheduledThreadPoolExecutor(1) { r -> Thread(r, "unnamed.defaultDelay").apply { isDaemon = true } }
        .apply { removeOnCancelPolicy = true }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val future = executor.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        return DisposableHandle { future.cancel(false) }
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val future = executor.schedule({ continuation.resume(Unit) }, timeMillis, TimeUnit.MILLISECONDS)
        // Cancelling the coroutine cancels its pending resume; false lets a resume that is already
        // running finish.
        continuation.invokeOnCancellation { future.cancel(false) }
    }
}
