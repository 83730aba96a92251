// Stand-in for Drake Net's com.drake.net.scope.AndroidScope (Drake Net is not served by any registry): a coroutine
// scope on the main thread, cancelled at a lifecycle event; a failure goes to the catch block (else is logged) and
// the finally block runs at the end either way.
package com.drake.net.scope

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class AndroidScope(
    lifecycleOwner: LifecycleOwner? = null,
    lifeEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) {
    protected var catch: (AndroidScope.(Throwable) -> Unit)? = null
    protected var finally: (AndroidScope.(Throwable?) -> Unit)? = null

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable -> catch(throwable) }

    val scope: CoroutineScope = CoroutineScope(dispatcher + exceptionHandler + SupervisorJob())

    init {
        lifecycleOwner?.lifecycle?.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (lifeEvent == event) cancel()
            }
        })
    }

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        scope.launch(block = block).invokeOnCompletion { finally(it) }
        return this
    }

    protected open fun catch(e: Throwable) {
        catch?.invoke(this, e) ?: handleError(e)
    }

    protected open fun finally(e: Throwable?) {
        finally?.invoke(this, e)
    }

    /** [block] runs when the scope's work fails. */
    open fun catch(block: AndroidScope.(Throwable) -> Unit = {}): AndroidScope {
        catch = block
        return this
    }

    /** [block] runs when the scope's work ends, failed (with the failure) or not. */
    open fun finally(block: AndroidScope.(Throwable?) -> Unit = {}): AndroidScope {
        finally = block
        return this
    }

    open fun handleError(e: Throwable) {
        Log.w("AndroidScope", e)
    }

    fun cancel(cause: CancellationException? = null) {
        scope.cancel(cause)
    }
}
