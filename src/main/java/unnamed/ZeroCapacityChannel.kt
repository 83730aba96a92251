package unnamed

import kotlinx.coroutines.channels.AbstractChannel

/**
 * A channel whose buffer checks all answer `true`.
 */
open class ZeroCapacityChannel<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractChannel<E>(onUndeliveredElement) {
    final override fun 玩玩想玩转转(): Boolean = true
    final override fun 玩玩转想(): Boolean = true
    final override fun 玩畅转畅(): Boolean = true
    final override fun 畅畅想畅想想畅想想玩(): Boolean = true
}
