@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.FusibleFlow

/**
 * Holds the upstream flow; collecting and listing go to it, fusing goes through [fuseChannelFlow].
 * The [owner] is only held, never read here.
 */
class FusedFlow<T>(
    private val upstream: Flow<T>,
    private val owner: FlowOwner?
) : Flow<T>, FusibleFlow<T>, ListableFlow<T> {
    override fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow) =
        fuseChannelFlow(this, context, capacity, onBufferOverflow)

    override suspend fun collect(collector: FlowCollector<T>) = upstream.collect(collector)
    override fun toList(): List<T> = upstream.toList()
}
