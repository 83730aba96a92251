package unnamed

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * Sends content reports ([ReportEntry]: a wallpaper set, previewed, downloaded or liked, a pet added) to the
 * app's server through [AnalyticsReporter]; the ad SDK sends its keyed reports through [getInstance]. Sending is
 * fire-and-forget: a failure is only logged.
 */
object ReportSender {
    private const val TAG = "ReportSender"

    private val callback = object : ApiCallbacks.JsonCallback {
        override fun onSuccess(data: JSONObject?) {}

        override fun onFailure(errorMsg: JSONObject?) {
            Log.w(TAG, "report failed: $errorMsg")
        }
    }

    @JvmStatic
    fun send(entry: ReportEntry) {
        Log.d(TAG, "report $entry")
        AnalyticsReporter().sendReport(entry.toJson(), callback)
    }

    @JvmStatic
    fun report(entry: ReportEntry) = send(entry)

    /** The sender, for the ad SDK's Java side. */
    @JvmStatic
    fun getInstance(context: Context?): ReportSender = this

    /** Sends the ad SDK's report [body] under [key]. */
    @JvmStatic
    fun send(key: String?, body: JSONObject?) {
        val json = JSONObject().apply {
            put("key", key ?: "")
            put("data", body ?: JSONObject())
        }
        Log.d(TAG, "report $json")
        AnalyticsReporter().sendReport(json, callback)
    }
}
