package unnamed

import android.content.Context
import android.util.Log
import org.json.JSONObject

/**
 * The app's feature switches, fetched from the server at launch ([load]) and kept in SharedPreferences so the last
 * answer holds on the next start ([init]). Until the server has answered, a switch is off, except the widget and
 * ad switches, which default to on (an ad then still has to be served). Switch names are hidden strings.
 */
object FeatureFlags {
    private const val TAG = "FeatureFlags"
    private const val PREFS = "feature_flags"
    private const val KEY_FLAGS = "flags"

    @Volatile
    private var flags: JSONObject = JSONObject()

    /** The object itself, for callers that reach it as `FeatureFlags.instance`. */
    @JvmStatic
    val instance: FeatureFlags
        get() = this

    /** Loads the switches the server last sent. */
    @JvmStatic
    fun init() {
        val stored = try {
            AppBuildConfig2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_FLAGS, null)
        } catch (e: Exception) {
            null
        }
        flags = try {
            if (stored.isNullOrEmpty()) JSONObject() else JSONObject(stored)
        } catch (e: Exception) {
            JSONObject()
        }
    }

    /** Fetches the switches; [callback] hears 1 when they were refreshed, 0 when the request failed. */
    @JvmStatic
    fun load(callback: Callback2<Int>?) {
        AnalyticsReporter.send(StringDecoder.decode(""), null, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val data = json?.optJSONObject(StringDecoder.decode(""))
                if (data != null) {
                    flags = data
                    try {
                        AppBuildConfig2.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                            .putString(KEY_FLAGS, data.toString()).apply()
                    } catch (e: Exception) {
                        Log.w(TAG, "switches not stored", e)
                    }
                }
                callback?.call(if (data != null) 1 else 0)
            }

            override fun onError(json: JSONObject?) {
                Log.w(TAG, "switches not loaded: $json")
                callback?.call(0)
            }
        })
    }

    private fun flag(name: String, default: Boolean): Boolean {
        val f = flags
        if (!f.has(name)) return default
        return when (val v = f.opt(name)) {
            is Boolean -> v
            is Number -> v.toInt() == 1
            is String -> v == "1" || v.equals("true", ignoreCase = true)
            else -> default
        }
    }

    @JvmStatic
    fun isEnabled(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isWidgetEnabled(): Boolean = flag(StringDecoder.decode(""), true)

    @JvmStatic
    fun isAdsEnabled(): Boolean = flag(StringDecoder.decode(""), true)

    @JvmStatic
    fun isAllowed(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isFeatureOn(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isLocationDisabled(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isLoginRequired(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isLoginRequiredBeforePay(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isThemeColorEnabled(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isVipFree(): Boolean = flag(StringDecoder.decode(""), false)

    @JvmStatic
    fun isVipRequired(): Boolean = flag(StringDecoder.decode(""), false)
}
