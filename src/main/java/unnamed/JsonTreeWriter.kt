package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Builds a JSON tree node from the elements put into it; the finished node goes to [nodeConsumer]
 * (JsonTreeObjectWriter writes a map's keys and values in turn).
 */
abstract class JsonTreeWriter(val json: Json, private val nodeConsumer: (JsonElement) -> Unit) {
    private val content: MutableMap<String, JsonElement> = LinkedHashMap()

    /** The entries written so far. */
    protected fun currentMap(): MutableMap<String, JsonElement> = content

    abstract fun putElement(key: String, element: JsonElement)

    abstract fun toJsonObject(): JsonElement

    /** Ends the node and hands it on. */
    fun endNode() {
        nodeConsumer(toJsonObject())
    }
}
