package unnamed

/** A cancellable continuation that runs the cancellation handlers stored with its result (see CompletedContinuation). */
interface CancellableContinuationImpl<in T> : Continuation<T> {
    fun callCancelHandler(handler: CancelHandler, cause: Throwable?) = runHandler { handler.onCancellation(cause) }

    fun callOnCancellation(onCancellation: (cause: Throwable) -> Unit, resumeCause: Throwable) =
        runHandler { onCancellation(resumeCause) }

    private fun runHandler(block: () -> Unit) {
        try {
            block()
        } catch (e: Throwable) {
            throw RuntimeException("Exception in invokeOnCancellation handler for $this", e)
        }
    }
}

/** A cancellable continuation that is resumed by at most one claimant (see CancellableResume). */
interface CancellableContinuation2<in T> : Continuation<T> {
    /** Claims the right to resume; false when already resumed or cancelled. */
    fun tryClaim(): Boolean

    /** The continuation to resume once claimed. */
    fun completion(): Continuation<T>
}

/** Runs this block with [completion]; a result it returns at once (not suspended) resumes [completion]. */
fun <R> ((Continuation<R>) -> Any?).startCancellable(completion: Continuation<R>) {
    val result = try {
        invoke(completion)
    } catch (e: Throwable) {
        completion.resumeWith(Result.failure(e))
        return
    }
    if (result !== kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        completion.resumeWith(Result.success(result as R))
    }
}
