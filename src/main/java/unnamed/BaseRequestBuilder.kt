package unnamed

import com.drake.net.NetConfig
import com.drake.net.request.Method
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Request

/**
 * A request being put together (FormRequest): its method, its address (under NetConfig.host), the OkHttp builder it
 * is built with, its tag, and the fields it carries (how a field goes in is up to the kind of request).
 */
abstract class BaseRequestBuilder {
    open var method: Method = Method.GET

    /** The address; starts as NetConfig.host. */
    open var requestUrl: HttpUrl.Builder = NetConfig.host.toHttpUrlOrNull()?.newBuilder() ?: HttpUrl.Builder()

    open var reqBuilder: Request.Builder = Request.Builder()

    /** The tag the request carries (Request.tag()). */
    open var tag: Any? = null

    abstract fun addField(key: String, value: String?)

    abstract fun addStringField(key: String, value: String?, encode: Boolean)

    abstract fun addNumberField(key: String, value: Number?)

    abstract fun addBooleanField(key: String, value: Boolean?)

    abstract fun buildRequest(): Request
}
