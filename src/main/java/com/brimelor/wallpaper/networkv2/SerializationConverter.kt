package com.brimelor.wallpaper.networkv2

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import com.drake.net.convert.JSONConvert
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.Type

/** Turns a successful response body (its data field) into the requested type with kotlinx.serialization. */
class SerializationConverter(
    success: String = "0",
    code: String = "code",
    message: String = "msg",
) : JSONConvert(success, code, message) {

    override fun <R> String.parseBody(succeed: Type): R? {
        // The answer's payload is its "data" field (the whole body when it has none).
        val json = try {
            JSONObject(this).getString("data")
        } catch (e: JSONException) {
            this
        }
        @Suppress("UNCHECKED_CAST")
        return jsonDecoder.decodeFromString(serializer(succeed), json) as R?
    }

    companion object {
        val jsonDecoder = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
        }
    }
}
