// Stand-in for Drake Net's androidx.lifecycle.scopeNetLife for a ViewModel (Drake Net is not served by any
// registry): network work on the main thread in the ViewModel's viewModelScope, cancelled when it is cleared.
@file:JvmName("NetViewModelKt")

package androidx.lifecycle

import com.drake.net.scope.NetCoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun ViewModel.scopeNetLife(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): NetCoroutineScope {
    val scope = NetCoroutineScope(dispatcher = dispatcher)
    // Cancelled with the ViewModel: when viewModelScope's job ends.
    viewModelScope.coroutineContext[Job]?.invokeOnCompletion { scope.cancel() }
    scope.launch(block)
    return scope
}
