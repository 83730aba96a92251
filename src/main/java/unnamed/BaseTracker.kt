package unnamed

import java.net.URLEncoder

/**
 * A reporter of one named event to the app's server (JsonEventReporter): the request goes out through the app's
 * client [AnalyticsReporter], posted to the event's endpoint, and its answer reaches the request's callback.
 */
abstract class BaseTracker {
    abstract fun getEventName(): String

    /** The event name as it goes into the endpoint path (URL-encoded). */
    protected fun encodeName(name: String): String = URLEncoder.encode(name, "UTF-8")

    /**
     * Posts the request's parameters to the endpoint of its event name. [encryptOnly] asks for the body to go out
     * encrypted only; the app's client sends every body the same way, so it changes nothing here.
     */
    protected fun dispatch(request: ApiCallbacks.EventRequest, encryptOnly: Boolean) {
        AnalyticsReporter().post(request.params, request.eventName, request.callback)
    }
}
