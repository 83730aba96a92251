package unnamed

import org.json.JSONObject

/** Supplies the custom header the app's requests carry. */
object NetworkHeaderProvider {
    interface VersionInfo {
        fun getHeaders(): JSONObject?
    }

    @Volatile
    private var provider: VersionInfo? = null

    fun setProvider(p: VersionInfo) {
        provider = p
    }

    fun getHeaders(): JSONObject? = provider?.getHeaders()
}
