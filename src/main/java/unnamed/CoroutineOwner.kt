package unnamed

import kotlinx.coroutines.CoroutineScope

/** The scope an actor is launched from (ActorKt.actor): kotlinx.coroutines' CoroutineScope. */
typealias CoroutineOwner = CoroutineScope
