package unnamed

import com.dalritro.pipi.wallpaper.base.AppManager
import org.json.JSONObject

/** The answer of the screen-info request: calls [callback] with the state it carries (0 when it fails). */
class ScreenStateListener(private val callback: AppManager.StateCallback) : ApiCallbacks.JsonCallback {
    override fun onSuccess(json: JSONObject) {
        val data = json.optJSONObject(StringCipher.decrypt("")) ?: json
        callback.call(data.optInt(StringCipher.decrypt("")))
    }

    override fun onError(json: JSONObject) {
        callback.call(0)
    }
}
