package unnamed

/** A screen a presenter reports to: [onRequestFailed] when its request failed. */
interface BaseView {
    fun onRequestFailed() {}
}
