package unnamed

/** The outcome of an operation: [onSuccess] with its result (if any), or [onFailed]. */
interface CommonCallBack {
    fun onSuccess(any: Any?)

    fun onFailed() {}
}
