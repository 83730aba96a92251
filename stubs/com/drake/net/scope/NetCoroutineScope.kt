// Stand-in for Drake Net's com.drake.net.scope.NetCoroutineScope (Drake Net is not served by any registry): the
// scope of network requests; a request failure is logged unless a catch block takes it.
package com.drake.net.scope

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

open class NetCoroutineScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidScope(lifecycleOwner, lifeEvent, dispatcher) {

    override fun handleError(e: Throwable) {
        Log.w("NetCoroutineScope", "request failed", e)
    }
}
