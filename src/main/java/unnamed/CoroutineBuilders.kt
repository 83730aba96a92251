package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/** kotlinx.coroutines' launch and withContext, under the names the sound settings import them by. */
fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job =
    kotlinx.coroutines.launch(this, block = block)

suspend fun <T> withContext(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.withContext(context, block)
