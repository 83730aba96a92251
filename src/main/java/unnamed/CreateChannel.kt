package unnamed

import kotlinx.coroutines.channels.Channel

/** The channel of an actor with the given buffer capacity (ActorKt.actor). */
fun <E> createChannel(capacity: Int): Channel<E> = Channel(capacity)
