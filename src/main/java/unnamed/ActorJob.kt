/*
 * Runs an actor as a coroutine whose channel calls are delegated to the wrapped _channel. The
 * actor body sees this object as both its scope and its channel. Cancelling the job cancels the
 * channel first and then the coroutine, and onCancelling closes the channel whenever the job
 * starts cancelling for any reason. Failures of the body go to the context's exception handler.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.handleCoroutineException

/**
 * The coroutine of an actor (ActorKt.actor): a job that owns the actor's channel. Sending and receiving go to the
 * channel; cancelling the job cancels the channel, and a failure of the body is reported to the context's handler.
 */
@OptIn(InternalCoroutinesApi::class, ObsoleteCoroutinesApi::class)
open class ActorJob<E>(parentContext: CoroutineContext, protected val _channel: Channel<E>, active: Boolean) :
    AbstractCoroutine<Unit>(parentContext, false, active), ActorInbox<E>, Channel<E> by _channel {

    /**
     * Linking to the parent's Job makes the actor cancel when its parent does.
     */
    init {
        initParentJob(parentContext[Job])
    }

    /**
     * Returning this sends the body's channel calls through the delegation to _channel.
     */
    override val channel: Channel<E> get() = this

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility")
    override fun cancel() {
        cancelInternal(CancellationException("$this was cancelled", null))
    }

    @Suppress("DEPRECATION_ERROR")
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility")
    final override fun cancel(cause: Throwable?): Boolean {
        cancelInternal(CancellationException("$this was cancelled", cause))
        return true
    }

    final override fun cancel(cause: CancellationException?) {
        // A repeated cancel is ignored, so the channel and job keep the first cause.
        if (isCancelled) return
        cancelInternal(cause ?: CancellationException("$this was cancelled", null))
    }

    override fun cancelInternal(cause: Throwable) {
        val exception = cause.toCancellationException()
        // The channel is cancelled before the coroutine, so pending senders and receivers fail
        // with the same exception.
        _channel.cancel(exception)
        cancelCoroutine(exception)
    }

    override fun onCancelling(cause: Throwable?) {
        // A cause that is not a CancellationException, such as a failure in the body, is wrapped
        // so the channel can be cancelled with it. A null cause cancels without one.
        _channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("$this was cancelled", it) })
    }

    override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        // Returning true marks the exception as handled once it has been passed to the handler.
        return true
    }
}
