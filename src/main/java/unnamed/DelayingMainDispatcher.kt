package unnamed

/** Dispatcher base; delay and timeout handling come from the default implementations of [sf5]. */
sealed class DelayingMainDispatcher : dh5(), sf5 
{
    abstract fun toImmediate() : DelayingMainDispatcher
}
