/*
 * Turns an OkHttp response into the caller's target type, first through the default converter and,
 * only when that throws ConvertException, by the HTTP status. For a 2xx status the body text is
 * parsed as a JSON object, and the field named by code is compared with success. A match hands the
 * raw text to the subclass's parseData. A mismatch throws ResponseException. Text that is not a
 * JSON object, or that lacks the code field, also goes to parseData. 4xx and 5xx statuses become
 * request or server exceptions, and any other status rethrows ConvertException.
 */
package unnamed

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ResponseException
import com.drake.net.exception.ServerResponseException

import java.lang.reflect.Type

import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * 原始响应转换为开发者预期实体类的转换器
 *
 * - [success] 成功返回的code
 * - [code] 返回的json中, 用来判断成功与否的关键字段
 * - [message] 返回的json中, 自定义的消息的关键字段, 用来显示
 * - [parseData] json转译为实体类的实现
 */
abstract class ApiResponseConverter(
    val success: String = 0.toString(),
    val code: String = "code",
    val message: String = "msg",
) : ResponseConverter {

    /** 先交给默认转换器, 失败时按HTTP状态码和json中的[code]字段处理 */
    override fun <R> convert(succeed: Type, response: Response): R? {
        try {
            return ResponseConverter.DEFAULT.convert(succeed, response)
        } catch (e: ConvertException) {
            val realResponse = response
            val code = realResponse.code
            val result: R?
            when (code) {
                in 200 until 300 -> {
                    val body = realResponse.body ?: return null
                    val bodyString = body.string() ?: return null
                    result = try {
                        val jsonObject = JSONObject(bodyString)
                        // getString throws JSONException when the field is missing, so such a body
                        // falls through to parseData instead of being treated as an error.
                        val jsonRespondCode = jsonObject.getString(this.code)
                        // With the defaults, a body such as {"code":"0"} matches success "0".
                        if (jsonRespondCode == success) {  // If the request is successful, continue
                            parseData(bodyString, succeed)
                        } else {
                            // Uses the field named by message when present, otherwise the app's
                            // localized no-error-message string.
                            val errorMessage = jsonObject.optString(
                                message,
                                NetConfig.app.getString(com.drake.net.R.string.no_error_message)
                            )
                            // This exception is not a JSONException, so the catch below does not
                            // swallow it and it reaches the caller.
                            throw ResponseException(realResponse, errorMessage, null, jsonRespondCode)
                        }
                    } catch (ex: JSONException) {
                        parseData(bodyString, succeed)
                    }
                    return result
                }
                in 400 until 500 -> throw RequestParamsException(realResponse, code.toString())
                in 500..Int.MAX_VALUE -> throw ServerResponseException(
                    realResponse,
                    code.toString()
                )
                else -> throw ConvertException(response, "Http status code not within range")
            }
        }
    }


    /**
     * @param json Decode the string of body
     * @param type target type
     */
    abstract fun <R> parseData(json: String, type: Type): R?
}
