@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonArrayBuilder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder

private const val INFIX_TO_MESSAGE =
    "Infix 'to' operator is deprecated for removal for the favour of 'add'"
private const val UNARY_PLUS_MESSAGE =
    "Unary plus is deprecated for removal for the favour of 'add'"

/**
 * Creates a [JsonObject] instance built from [builderAction].
 */
public inline fun buildJsonObject(builderAction: JsonObjectBuilder.() -> Unit): JsonObject {
    return JsonObjectBuilder().apply(builderAction).build()
}

/**
 * Creates a [JsonArray] instance built from [builderAction].
 */
public inline fun buildJsonArray(builderAction: JsonArrayBuilder.() -> Unit): JsonArray {
    return JsonArrayBuilder().apply(builderAction).build()
}

/**
 * Creates a [JsonArray] instance built from [builderAction] and associates the specified [key] with it in the [JsonObjectBuilder].
 */
public inline fun JsonObjectBuilder.putJsonArray(key: String, builderAction: JsonArrayBuilder.() -> Unit): JsonElement? {
    return put(key, buildJsonArray(builderAction))
}

/**
 * Creates a [JsonObject] instance built from [builderAction] and associates the specified [key] with it in the [JsonObjectBuilder].
 */
public inline fun JsonObjectBuilder.putJsonObject(key: String, builderAction: JsonObjectBuilder.() -> Unit): JsonElement? {
    return put(key, buildJsonObject(builderAction))
}

public inline fun JsonObjectBuilder.putBoolean(key: String, value: Boolean?): JsonElement? {
    return put(key, value.toJsonBoolean())
}

public inline fun JsonObjectBuilder.putNumber(key: String, value: Number?): JsonElement? {
    return put(key, value.toJsonNumber())
}

public inline fun JsonObjectBuilder.putString(key: String, value: String?): JsonElement? {
    return put(key, value.toJsonString())
}

/**
 * Appends the JSON array created by [builderAction] to the resulting JSON array.
 */
public inline fun JsonArrayBuilder.addJsonArray(builderAction: JsonArrayBuilder.() -> Unit): Boolean {
    return add(buildJsonArray(builderAction))
}

/**
 * Appends the JSON object created by [builderAction] to the resulting JSON array.
 */
public inline fun JsonArrayBuilder.addJsonObject(builderAction: JsonObjectBuilder.() -> Unit): Boolean {
    return add(buildJsonObject(builderAction))
}

public inline fun JsonArrayBuilder.addBoolean(value: Boolean?): Boolean {
    return add(value.toJsonBoolean())
}

public inline fun JsonArrayBuilder.addNumber(value: Number?): Boolean {
    return add(value.toJsonNumber())
}

public inline fun JsonArrayBuilder.addString(value: String?): Boolean {
    return add(value.toJsonString())
}
