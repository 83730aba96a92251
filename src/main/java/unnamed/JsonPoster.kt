package unnamed

import org.json.JSONObject

/** Posts the experiment-group request (CodeCache) to the server. */
class JsonPoster {
    fun post(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        AnalyticsReporter().send(StringDecoder.decode(""), params, callback)
}
