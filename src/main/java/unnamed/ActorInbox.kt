package unnamed

import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ActorScope

/** What an actor's body runs in (ActorKt.actor): kotlinx.coroutines' ActorScope, the receiving side of its channel. */
@OptIn(ObsoleteCoroutinesApi::class)
typealias ActorInbox<E> = ActorScope<E>
