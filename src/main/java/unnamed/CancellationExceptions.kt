package unnamed

import java.util.concurrent.CancellationException

/** A CancellationException with [message] and [cause] (see JobKt.cancelWithMessage). */
fun createCancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).also { it.initCause(cause) }
