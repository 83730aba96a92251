package unnamed

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody

/** Settings of the app's request bodies. */
object Config {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    fun mediaType(): MediaType = JSON

    /** The type of a JSON body (FormRequest.setBodyText and the other JSON setters). */
    @JvmStatic
    fun jsonMediaType(): MediaType = JSON

    /** The type of a multipart body with files (FormRequest): multipart/form-data. */
    @JvmStatic
    fun defaultMediaType(): MediaType = MultipartBody.FORM
}
