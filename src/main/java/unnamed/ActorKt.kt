package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

/**
 * Launches a new coroutine that processes the messages sent to the returned channel,
 * which has the given [capacity] and runs in the given [context].
 *
 * With [start] set to [CoroutineStart.LAZY] a lazy actor is created instead.
 *
 * @param context additional context of the coroutine.
 * @param capacity capacity of the channel's buffer (no buffer by default).
 * @param start coroutine start option. The default value is [CoroutineStart.DEFAULT].
 * @param onCompletion optional completion handler for the channel.
 * @param block the coroutine code which is invoked in the context of the actor.
 */
@OptIn(InternalCoroutinesApi::class)
@ObsoleteCoroutinesApi
public fun <E> CoroutineOwner.actor(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend ActorInbox<E>.() -> Unit
): ActorChannel<E> {
    val newContext = newCoroutineContext(context)
    val channel = createChannel<E>(capacity)
    val coroutine: ActorJob<E> = if (start.isLazy)
        LazyActorJob(newContext, channel, block) else
        ActorJob(newContext, channel, true)
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}
