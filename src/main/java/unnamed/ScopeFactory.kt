package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.cancel

/** Makes and ends coroutine scopes (kotlinx.coroutines' CoroutineScope(context) and scope.cancel()). */
object ScopeFactory {
    fun createScope(context: CoroutineContext): CoroutineScope = kotlinx.coroutines.CoroutineScope(context)

    fun cancel(scope: CoroutineScope) {
        scope.cancel()
    }
}
