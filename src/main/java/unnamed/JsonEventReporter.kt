/*
 * Sends a JSON event through BaseTracker. sendEvent wraps the params and callback in an
 * EventRequest named with the encoded event name, then hands it to dispatch with encryptOnly true
 * by default.
 */
package unnamed

import org.json.JSONObject

class JsonEventReporter : BaseTracker() {
    private val eventName = StringCipher.decrypt("")

    override fun getEventName() = StringCipher.decrypt("")

    fun sendEvent(params: JSONObject, callback: ApiCallbacks.JsonCallback) {
        sendInternal(eventName, params, callback)
    }

    private fun sendInternal(eventName: String, params: JSONObject?, callback: ApiCallbacks.JsonCallback, encryptOnly: Boolean = true) {
        // Null params become an empty JSONObject, so every request carries an object.
        val request = ApiCallbacks.EventRequest().setEventName(encodeName(eventName)).setParams(params ?: JSONObject())
        request.callback = callback
        dispatch(request, encryptOnly)
    }

}
