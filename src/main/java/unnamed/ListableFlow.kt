package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.toList as collectToList

/** A flow whose values can be listed at once (see FusedFlow). */
interface ListableFlow<T> {
    fun toList(): List<T>
}

/** Who a FusedFlow was made for; only held. */
interface FlowOwner

/** Lists the values of a flow: a ListableFlow lists itself, any other flow is collected here (blocking). */
fun <T> Flow<T>.toList(): List<T> =
    if (this is ListableFlow<*>) {
        @Suppress("UNCHECKED_CAST")
        (this as ListableFlow<T>).toList()
    } else {
        val flow = this
        runBlocking { flow.collectToList() }
    }

/**
 * Runs [flow] through a channel with the given [capacity] and [onBufferOverflow], collected in [context]
 * (what a fusible flow's fuse() returns). The flow is wrapped first so that it is not fused into itself again.
 */
fun <T> fuseChannelFlow(flow: Flow<T>, context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): Flow<T> {
    val wrapped = flow<T> { emitAll(flow) }
    val buffered = if (capacity >= 0 || capacity == Channel.BUFFERED || capacity == Channel.CONFLATED)
        wrapped.buffer(capacity, onBufferOverflow) else wrapped
    return buffered.flowOn(context)
}
