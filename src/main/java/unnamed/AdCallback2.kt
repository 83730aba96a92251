package unnamed

/**
 * Result of an offer to watch an ad (or buy) for a reward. Dialogs report onReward, onError, onCancel and
 * onDismiss; each hands on to the other name implementers may override for the same result.
 */
interface AdCallback2 {

    /** The reward was earned. */
    fun onReward() {
        onSuccess()
    }

    fun onSuccess() {}

    /** The ad could not be shown. */
    fun onError() {
        onFailed()
    }

    fun onFailed() {}

    /** The user gave up the offer. */
    fun onCancel() {
        onCancelled()
    }

    fun onCancelled() {}

    /** The offer dialog closed. */
    fun onDismiss() {
        onDismissed()
    }

    fun onDismissed() {}
}
