package unnamed

/**
 * Passes the cause of a cancellation on to [handler].
 */
class InvokeOnCancel2(
    private val handler: (Throwable?) -> Unit
) : CancelHandler2() {
    override fun invoke(cause: Throwable?) = onCancellation(cause)
    override fun onCancellation(cause: Throwable?) = handler.invoke(cause)
}
