package unnamed

import android.util.Base64

/** Encodings of the app's request bodies. */
object EncodeUtils {
    /** Base64 of [text]'s UTF-8 bytes (the request body encoding). */
    @JvmStatic
    fun aEn3(text: String): String = Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
