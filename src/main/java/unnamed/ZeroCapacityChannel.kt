/*
 * Extends the coroutine library's internal AbstractChannel, which needs the suppressed visibility
 * errors, and gives it no buffer at all.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package unnamed

import kotlinx.coroutines.channels.AbstractChannel

/**
 * A channel whose buffer checks all answer `true`.
 */
open class ZeroCapacityChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    /**
     * A buffer that is both empty and full makes each send wait for a receiver, as in a rendezvous
     * channel.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = true
    final override val isBufferEmpty: Boolean get() = true
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
}
