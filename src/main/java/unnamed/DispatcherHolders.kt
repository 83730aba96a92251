package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope

/** A coroutine dispatcher over its own thread pool, which [shutdown] stops. */
class PoolDispatcher(private val executor: ExecutorService) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)

    fun shutdown() = executor.shutdown()
}

/** The thread pool the app's helpers share. */
object SharedExecutor {
    @JvmStatic
    val executor: ExecutorService = Executors.newCachedThreadPool()
}

/** Computation work: one thread per processor. */
object DefaultDispatchers {
    @JvmStatic
    val cpu: PoolDispatcher = PoolDispatcher(
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2))
    )
}

/** Blocking I/O work. */
object IoDispatchers {
    @JvmStatic
    val IO: CoroutineDispatcher = Dispatchers.IO
}

/** Work that must run in order, on one thread. */
object SingleDispatchers {
    @JvmStatic
    val single: PoolDispatcher = PoolDispatcher(Executors.newSingleThreadExecutor())
}

/** The main-thread scope. */
object MainScopes {
    @JvmStatic
    val main: CoroutineScope = MainScope()
}
