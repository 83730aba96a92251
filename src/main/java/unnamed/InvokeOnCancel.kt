/*
 * Adapts a (Throwable?) -> Unit lambda into a CancelHandler, passing the cancellation cause
 * through unchanged.
 */
package unnamed

class InvokeOnCancel(private val handler: (Throwable?) -> Unit) : CancelHandler() {
    override fun onCancellation(cause: Throwable?) { handler.invoke(cause) }
    override fun toString() = "InvokeOnCancel[${handler.debugName()}@${debugAddress()}]"
}
