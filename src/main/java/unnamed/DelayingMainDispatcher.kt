@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

/** Dispatcher base; delay and timeout handling come from the default implementations of [sf5]. */
sealed class DelayingMainDispatcher : MainCoroutineDispatcher(), Delay 
{
    abstract fun toImmediate() : DelayingMainDispatcher
}
