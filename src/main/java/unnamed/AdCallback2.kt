package unnamed

/**
 * Outcome of a rewarded ad offered by a VIP or unlock dialog. Callers call [onReward], [onError], [onCancel] and
 * [onDismiss]; each hands on to its other name ([onSuccess], [onFailed], [onCancelled], [onDismissed]), so a
 * receiver overrides whichever it uses.
 */
interface AdCallback2 {
    fun onReward() {
        onSuccess()
    }

    fun onSuccess() {}

    fun onError() {
        onFailed()
    }

    fun onFailed() {}

    fun onCancel() {
        onCancelled()
    }

    fun onCancelled() {}

    fun onDismiss() {
        onDismissed()
    }

    fun onDismissed() {}
}
