package unnamed

import com.dalritro.pipi.wallpaper.base.ABType
import org.json.JSONArray
import org.json.JSONObject

/**
 * The user's group in each A/B test ([ABType]), asked from the server at launch. Until an answer comes every test
 * is in its default group 0.
 */
object AbTestManager {
    private val groups = mutableMapOf<ABType, Int>()

    /** Asks the server for the groups; the callback hears 1 when they came, 0 when the request failed. */
    fun requestAb(callback: Callback2<Int>) {
        val params = JSONObject().put("codes", JSONArray(ABType.values().map { it.code }))
        AnalyticsReporter().sendRequest(params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                ABType.values().forEach { type ->
                    json?.optInt(type.code, -1)?.takeIf { it >= 0 }?.let { groups[type] = it }
                }
                callback.call(1)
            }

            override fun onError(json: JSONObject?) {
                callback.call(0)
            }
        })
    }

    fun getVariant(type: ABType, group: Int): Boolean = (groups[type] ?: 0) == group

    fun isEnabled(type: ABType, group: Int): Boolean = getVariant(type, group)
}
