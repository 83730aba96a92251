// Stand-in for Drake Net's com.drake.net.request.BodyRequest (Drake Net is not served by any registry): one
// request with a body, sent with OkHttp; the converter (the app's unnamed.ResponseConverter, Drake's
// NetConverter) turns the response into the asked type.
package com.drake.net.request

import com.drake.net.NetConfig
import java.lang.reflect.Type
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.ResponseConverter

open class BodyRequest {
    var path: String = ""
    var method: Method = Method.POST
    var body: RequestBody? = null
    var converter: ResponseConverter = NetConfig.converter
    private val headers = LinkedHashMap<String, String>()

    @JvmName("path")
    fun setPath(path: String) {
        this.path = path
    }

    @JvmName("converter")
    fun setConverter(converter: ResponseConverter) {
        this.converter = converter
    }

    fun addHeader(name: String, value: String) {
        headers[name] = value
    }

    /** The full address: [path] as it is when absolute, else under NetConfig.host. */
    fun url(): String = if (path.startsWith("http://") || path.startsWith("https://")) path
    else NetConfig.host.trimEnd('/') + "/" + path.trimStart('/')

    fun buildRequest(): Request {
        val builder = Request.Builder().url(url())
        headers.forEach { (k, v) -> builder.header(k, v) }
        when (method) {
            Method.GET -> builder.get()
            else -> builder.method(method.name, body ?: ByteArray(0).toRequestBody(null))
        }
        return builder.build()
    }

    /** Sends the request (blocking) and converts the response to [type]. */
    fun <M> execute(type: Type): M {
        val response = NetConfig.okHttpClient.newCall(buildRequest()).execute()
        @Suppress("UNCHECKED_CAST")
        return converter.convert<M>(type, response) as M
    }
}
