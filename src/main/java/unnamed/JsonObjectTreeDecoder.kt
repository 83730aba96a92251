/*
 * Decodes a JsonObject as a flat run of alternating key and value elements, which is the shape a
 * map decoder reads. decodeElementIndex advances the shared index field. currentElement uses that
 * field's parity to return either the key name or its value, and elementName halves its index
 * argument to find the key.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.internal.JsonTreeDecoder

class JsonObjectTreeDecoder(
    json: Json,
    value: JsonObject,
) : JsonTreeDecoder(json, value) {

    private val content = value
    private val keys = content.keys.toList()
    private val size = keys.size * 2 // 每个键对应键名和键值两个元素
    private var index = -1

    override val value: JsonObject
        get() = content

    override fun elementName(desc: SerialDescriptor, index: Int): String {
        val elementIndex = index / 2 // 每个属性名和属性值都要返回相同属性名称
        return keys[elementIndex]
    }

    override fun currentElement(tag: String): JsonElement {
        return if (index % 2 == 0) {
            JsonPrimitive(tag) // 属性名称
        } else {
            content.getValue(tag) // 属性值
        }
    }

    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        // With two keys, size is 4, so indexes 0 to 3 are returned before DECODE_DONE; an empty
        // object finishes immediately.
        if (index < size - 1) {
            ++index
            return index
        }
        return CompositeDecoder.DECODE_DONE
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }
}
