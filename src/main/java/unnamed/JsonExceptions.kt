package unnamed

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject

/** Errors of JSON map keys (JsonTreeObjectWriter, JsonDescriptors). */
object JsonExceptions {
    /** A map key that is neither primitive nor enum. */
    fun invalidKeyKind(keyDescriptor: SerialDescriptor): SerializationException = invalidKeyKindException(keyDescriptor)
}

fun invalidKeyKindException(keyDescriptor: SerialDescriptor): SerializationException = SerializationException(
    "Value of type '${keyDescriptor.serialName}' can't be used in JSON as a key in the map. " +
        "It should have either primitive or enum kind, but its kind is '${keyDescriptor.kind}'.\n" +
        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays."
)

/** The serializer of a JSON object, for its descriptor (JsonTreeObjectWriter). */
object JsonObjectSerializer {
    val descriptor: SerialDescriptor get() = JsonObject.serializer().descriptor
}

/** The serializer of a JSON array, for its descriptor (JsonTreeObjectWriter). */
object JsonArraySerializer {
    val descriptor: SerialDescriptor get() = JsonArray.serializer().descriptor
}
