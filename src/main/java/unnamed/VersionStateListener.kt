package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import org.json.JSONObject

/**
 * The answer of the user-state request: saves the user info it carries (VIP state) and calls [callback]
 * with 1, or with 0 when the request fails.
 */
class VersionStateListener(private val callback: AppManager.StateCallback?) : ApiCallbacks.JsonCallback {
    override fun onSuccess(json: JSONObject) {
        val data = json.optJSONObject(StringCipher.decrypt("")) ?: json
        try {
            AppManager.saveUserInfo(GsonUtils.fromJson(data.toString(), DevicesUserInfo::class.java))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        callback?.call(1)
    }

    override fun onError(json: JSONObject) {
        callback?.call(0)
    }
}
