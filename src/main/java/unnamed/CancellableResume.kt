/*
 * On cancellation, starts the block cancellably on the continuation's completion, but only when
 * tryClaim on the continuation succeeds.
 */
package unnamed

class CancellableResume<R>(
    private val continuation: CancellableContinuation2<in R>,
    private val block: (Continuation<in R>) -> Any?
) : CancelHandler2() {
    override fun cancel(cause: Throwable?) {
        if (continuation.tryClaim()) {
            block.startCancellable(continuation.completion())
        }
    }
}
