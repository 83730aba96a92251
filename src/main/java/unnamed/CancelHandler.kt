package unnamed

/** A handler run when a cancellable continuation is cancelled (see InvokeOnCancel, CompletedContinuation). */
abstract class CancelHandler {
    abstract fun onCancellation(cause: Throwable?)
}

/**
 * A cancellation handler that can be passed where a (Throwable?) -> Unit is expected (see InvokeOnCancel2,
 * CancellableResume): invoking it cancels, and cancelling runs [onCancellation].
 */
abstract class CancelHandler2 : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = cancel(cause)

    open fun cancel(cause: Throwable?) = onCancellation(cause)

    open fun onCancellation(cause: Throwable?) {}
}

/** The simple class name of a handler, for toString (see InvokeOnCancel). */
fun Any.debugName(): String = this::class.java.simpleName

/** The identity hash of an object in hex, for toString (see InvokeOnCancel). */
fun Any.debugAddress(): String = Integer.toHexString(System.identityHashCode(this))
