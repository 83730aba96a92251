package com.brimelor.wallpaper.networkv2

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import unnamed.ApiResponseConverter
import java.lang.reflect.Type

/** Turns a successful response body into the requested type with kotlinx.serialization. */
class SerializationConverter(
    success: String = "0",
    code: String = "code",
    message: String = "msg",
) : ApiResponseConverter(success, code, message) {

    override fun <R> parseData(json: String, type: Type): R? {
        @Suppress("UNCHECKED_CAST")
        return jsonDecoder.decodeFromString(serializer(type), json) as R?
    }

    companion object {
        val jsonDecoder = Json {
            ignoreUnknownKeys = true
            coerceInputValues = true
            isLenient = true
        }
    }
}
