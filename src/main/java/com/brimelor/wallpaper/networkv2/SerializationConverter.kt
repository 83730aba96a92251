package com.brimelor.wallpaper.networkv2

import com.drake.net.exception.ConvertException
import com.drake.net.exception.ResponseException
import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.Response
import org.json.JSONObject
import unnamed.ResponseConverter
import unnamed.StringCipher

/**
 * Turns the server's JSON answer into the asked type: types the default converter knows (String, bytes, File,
 * Response) go to it; otherwise a successful answer's data field (hidden key; the whole body when absent) is read
 * with Gson, and an answer with an error code ends in ResponseException.
 */
class SerializationConverter(
    private val successCode: String = "0",
    private val codeKey: String = StringCipher.decrypt(""),
    private val messageKey: String = StringCipher.decrypt(""),
    private val dataKey: String = StringCipher.decrypt("")
) : ResponseConverter {

    override fun <R> convert(succeed: Type, response: Response): R? {
        try {
            return ResponseConverter.DEFAULT.convert(succeed, response)
        } catch (e: ConvertException) {
            if (!response.isSuccessful) throw e
            val body = response.body?.string() ?: return null
            val json = try {
                JSONObject(body)
            } catch (ex: Exception) {
                throw ConvertException(response, "Response is not JSON", ex)
            }
            if (codeKey.isNotEmpty() && json.has(codeKey) && json.optString(codeKey) != successCode) {
                throw ResponseException(response, json.optString(messageKey), null, json.optString(codeKey))
            }
            val data = if (dataKey.isNotEmpty() && json.has(dataKey)) json.opt(dataKey).toString() else body
            return Gson().fromJson<R>(data, succeed)
        }
    }
}
