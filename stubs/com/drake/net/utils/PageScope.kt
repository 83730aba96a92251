// Stand-in for Drake Net's com.drake.net.utils.scope for a PageRefreshLayout (Drake Net is not served): runs the
// block in a coroutine on the main thread, cancelled when the layout leaves its window; a failure is logged.
package com.drake.net.utils

import android.util.Log
import android.view.View
import com.drake.brv.PageRefreshLayout
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

fun PageRefreshLayout.scope(block: suspend CoroutineScope.() -> Unit): Job {
    val handler = CoroutineExceptionHandler { _, e -> Log.w("PageScope", e) }
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + handler)
    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            scope.cancel()
        }
    })
    return scope.launch(block = block)
}
