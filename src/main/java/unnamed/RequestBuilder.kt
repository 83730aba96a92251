package unnamed

import okhttp3.Request

/** Builds the device-info report request (a GET on the report address with the query [buildRequest] gets). */
class RequestBuilder(private val timestamp: String) {
    fun buildRequest(query: String): Request {
        val base = AppBuildConfig2.getBaseUrl() + StringCipher.decrypt("")
        val url = if (query.isEmpty()) base else base + (if (base.contains('?')) "&" else "?") + query
        return Request.Builder()
            .url(url)
            .header("timestamp", timestamp)
            .get()
            .build()
    }
}
