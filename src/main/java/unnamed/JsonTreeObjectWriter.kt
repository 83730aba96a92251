/*
 * Builds a JSON object from a stream of elements that alternate between keys and values, as when a
 * map is written. The first call of each pair keeps the key, and the second stores the value under
 * that key in the inherited current map. The finished map is then wrapped as a JsonObject.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class JsonTreeObjectWriter(
    json: Json,
    nodeConsumer: (JsonElement) -> Unit
) : JsonTreeWriter(json, nodeConsumer) {

    /**
     * Only the call order decides whether an element is a key or a value, and the key parameter is
     * ignored. For example, putElement(_, "a") followed by putElement(_, 1) gives {"a":1}.
     */
    private var expectingKey = true
    private lateinit var tag: String

    override fun putElement(key: String, element: JsonElement) {
        if (expectingKey) {
            // writing the key of the map - it must be literal
            tag = when (element) {
                is JsonPrimitive -> element.content
                is JsonObject -> throw JsonExceptions.invalidKeyKind(JsonObjectSerializer.descriptor)
                is JsonArray -> throw JsonExceptions.invalidKeyKind(JsonArraySerializer.descriptor)
            }
            expectingKey = false
        } else {
            // A repeated key overwrites the earlier value, so only the last pair for that key
            // remains.
            currentMap()[tag] = element
            expectingKey = true
        }
    }

    override fun toJsonObject(): JsonElement {
        return JsonObject(currentMap())
    }
}
