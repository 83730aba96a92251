package unnamed

/**
 * The outcome of a payment or unlock: [onSuccess] with the result, or a failure with its code. The failure reaches
 * whichever of [onFailure], [onFail], [onFailed], [payFailed] the receiver overrides (each hands on to the next).
 */
interface PayCallback<T, E> {
    fun onSuccess(result: T) {}

    fun onFailure(error: E) {
        onFail(error)
    }

    fun onFail(error: E) {
        onFailed(error)
    }

    fun onFailed(error: E) {
        payFailed(error)
    }

    fun payFailed(error: E) {}
}
