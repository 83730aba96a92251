package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The main thread, where results are handed back to the screen. */
val CoroutineDispatchers.scope: CoroutineDispatcher
    get() = Dispatchers.Main

/** [CoroutineDispatchers.singleDispatcher] as the notification sounds call it. */
fun CoroutineDispatchers.getSingleDispatcher(): CoroutineDispatcher = singleDispatcher
