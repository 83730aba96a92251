package unnamed

import org.json.JSONObject

/** Reports a step of an order (the user, the goods, the step and its detail) to the server. */
object OrderReporter {
    @JvmStatic
    fun report(userId: String?, goodsId: String?, step: String?, detail: String?) {
        val params = JSONObject()
            .put(StringCipher.decrypt(""), userId ?: "")
            .put(StringCipher.decrypt(""), goodsId ?: "")
            .put(StringCipher.decrypt(""), step ?: "")
            .put(StringCipher.decrypt(""), detail ?: "")
        AnalyticsReporter().sendReport(params, null)
    }
}
