package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

/** Settings of the app's request bodies. */
object Config {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun mediaType(): MediaType = JSON
}
