package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchCoroutine

/** kotlinx.coroutines' launch and withContext, under the names the sound settings import them by. */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    launchCoroutine(block = block)

suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.withContext(context, block)
