package unnamed

import com.drake.net.convert.JSONConvert
import com.google.gson.Gson
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * Reads the server's JSON answers ({code, msg, data}) with Gson: a successful answer's `data` (or, without one, the
 * whole body) becomes the asked type. Failed answers are handled by [JSONConvert].
 */
class GsonResponseConverter : JSONConvert() {

    override fun <R> String.parseBody(succeed: Type): R? {
        val body = this
        val data = try {
            JSONObject(body).opt("data")?.toString() ?: body
        } catch (e: Exception) {
            body
        }
        return gson.fromJson<R>(data, succeed)
    }

    private companion object {
        val gson = Gson()
    }
}
