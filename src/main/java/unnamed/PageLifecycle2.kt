package unnamed

/** A page the home presenter reports back to: follow state, suggestion submitted, list refreshed. */
interface PageLifecycle2 : BaseView {

    /** The follow state shown on the page has changed on the server. */
    fun onFollowStateChanged() {}

    /** A suggestion was submitted. */
    fun onSubmitSuccess() {}

    /** A refresh finished with [count] items. */
    fun onRefreshFinished(count: Int) {}

    /** Reloads what the page shows after its follow state changed. */
    fun refresh() {
        onFollowStateChanged()
    }
}
