package unnamed

import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.ABType
import org.json.JSONObject

/** The A/B groups the server assigns, kept between launches: each test has a variant number (0 by default). */
object AbTestManager {

    private fun key(type: ABType) = StringCipher.decrypt("") + "ab_" + type.name

    @JvmStatic
    fun getValue(type: ABType): Int = SPUtils.getInstance().getInt(key(type), 0)

    /** Whether the user is in [variant] of [type]. */
    @JvmStatic
    fun getVariant(type: ABType, variant: Int): Boolean = getValue(type) == variant

    @JvmStatic
    fun isEnabled(type: ABType, variant: Int): Boolean = getVariant(type, variant)

    /** Fetches the groups, stores them, then calls [callback] (with 0 when the request fails). */
    @JvmStatic
    fun requestAb(callback: Callback2<Int>?) {
        AnalyticsReporter().requestPlatformInfo(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject) {
                val data = json.optJSONObject(StringCipher.decrypt("")) ?: json
                ABType.values().forEach { type ->
                    if (data.has(type.name)) SPUtils.getInstance().put(key(type), data.optInt(type.name))
                }
                callback?.call(1)
            }

            override fun onError(json: JSONObject) {
                callback?.call(0)
            }
        })
    }
}
