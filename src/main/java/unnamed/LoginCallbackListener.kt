package unnamed

import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes [continuation] with the material text of the answer ("" when the request fails). */
class LoginCallbackListener(private val continuation: Continuation<String>) : ApiCallbacks.JsonCallback {
    private var done = false

    override fun onSuccess(json: JSONObject) {
        finish(json.optString(StringCipher.decrypt("")))
    }

    override fun onError(json: JSONObject) {
        finish("")
    }

    private fun finish(value: String) {
        if (done) return
        done = true
        continuation.resume(value)
    }
}
