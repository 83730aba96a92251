package unnamed

import kotlinx.coroutines.channels.SendChannel

/** What an actor hands back to its launcher (ActorKt.actor): the sending side of its channel. */
typealias ActorChannel<E> = SendChannel<E>
