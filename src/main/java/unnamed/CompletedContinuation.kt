/*
 * Bundles a continuation's result with its optional cancel handler, onCancellation lambda,
 * idempotency token and cancellation cause. invokeHandlers forwards the cause to the owning
 * continuation, calling the handler before the lambda, each only when present.
 */
package unnamed

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * True only after a cancel cause has been recorded.
     */
    fun hasCancelCause() = cancelCause != null

    /**
     * Invokes [cancelHandler] and [onCancellation], if any, with the specified [cause].
     */
    fun invokeHandlers(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { handler ->
            cont.callCancelHandler(handler, cause)
        }
        onCancellation?.let { onCancellation ->
            cont.callOnCancellation(onCancellation, cause)
        }
    }
}
