package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs a block on the main thread from a coroutine. */
object CoroutineHelper {
    suspend fun runOnUi(block: () -> Unit) = withContext(Dispatchers.Main) { block() }
}
