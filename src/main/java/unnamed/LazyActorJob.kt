/*
 * Defers the actor body until the job starts. At construction the body is built as an
 * unintercepted coroutine. Starting the job resumes it through its dispatcher. Every send, trySend
 * and close calls start first.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult

/** An actor started with CoroutineStart.LAZY (ActorKt.actor): its body starts on start() or on the first send or close. */
class LazyActorJob<E>(parentContext: CoroutineContext, channel: Channel<E>, block: suspend ActorInbox<E>.() -> Unit) :
    ActorJob<E>(parentContext, channel, false) {

    /**
     * This job is both the body's receiver and its completion, so the body ending completes the
     * job.
     */
    private val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() {
        continuation.intercepted().resume(Unit)
    }

    override suspend fun send(element: E) {
        start()
        super.send(element)
    }

    override fun trySend(element: E): ChannelResult<Unit> {
        start()
        return super.trySend(element)
    }

    override fun close(cause: Throwable?): Boolean {
        // The channel is closed before start, so an actor never started still runs its body after
        // close, and close's own result is returned.
        val result = super.close(cause)
        start()
        return result
    }
}
