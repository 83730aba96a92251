/*
 * Lets code that expects an Executor submit runnables to a coroutine dispatcher.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Exposes a [CoroutineDispatcher] as an [Executor].
 */
class DispatcherExecutor(@JvmField val dispatcher: CoroutineDispatcher) : Executor {
    override fun execute(block: Runnable) {
        // The empty context gives the dispatcher no job or other elements, so the block runs
        // wherever the dispatcher schedules it.
        dispatcher.dispatch(EmptyCoroutineContext, block)
    }

    override fun toString(): String = dispatcher.toString()
}
