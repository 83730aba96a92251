// Stand-in for Drake Net's com.drake.net.convert.JSONConvert (Drake Net is not served by any registry): a converter
// for JSON answers of the shape {code, msg, data}. A body the default converter cannot give (anything but String,
// bytes, File, Response) is read as JSON: when its [code] field is [success] (or the body is no JSON object) the
// subclass's parseBody turns it into the asked type, else a ResponseException carries the [message] field.
// HTTP 4xx and 5xx become RequestParamsException and ServerResponseException.
package com.drake.net.convert

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.ResponseConverter

abstract class JSONConvert(
    val success: String = "0",
    val code: String = "code",
    val message: String = "msg"
) : ResponseConverter {

    override fun <R> convert(succeed: Type, response: Response): R? {
        try {
            return ResponseConverter.DEFAULT.convert(succeed, response)
        } catch (e: ConvertException) {
            val status = response.code
            when {
                status in 200..299 -> {
                    val bodyString = response.body?.string() ?: return null
                    return try {
                        val json = JSONObject(bodyString)
                        val answer = json.getString(code)
                        if (answer == success) {
                            bodyString.parseBody<R>(succeed)
                        } else {
                            val errorMessage = json.optString(
                                message,
                                NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                            )
                            throw ResponseException(response, errorMessage, tag = answer)
                        }
                    } catch (ex: JSONException) {
                        bodyString.parseBody<R>(succeed)
                    }
                }
                status in 400..499 -> throw RequestParamsException(response, status.toString())
                status >= 500 -> throw ServerResponseException(response, status.toString())
                else -> throw ConvertException(response, "Http status code not within range")
            }
        }
    }

    /** Turns the body [this] into [succeed]. */
    abstract fun <R> String.parseBody(succeed: Type): R?
}
