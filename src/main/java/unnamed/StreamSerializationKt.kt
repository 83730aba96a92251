package unnamed

import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.internal.WriteMode

/**
 * Serializes the given [value] of type [T] into the specified [stream].
 * This method delegates to [encodeToStream], resolving the serializer for [T] from
 * [Json.serializersModule].
 *
 * @param value the value to serialize.
 * @param stream the [OutputStream] to write the serialized data.
 */
@ExperimentalSerializationApi
public inline fun <reified T> Json.encodeToStream(value: T, stream: OutputStream) {
    encodeToStream(serializersModule.serializer(), value, stream)
}

/**
 * Serializes the given [value] of type [T] using the provided [serializer] into the specified [stream].
 *
 * @param serializer the serializer to use for encoding.
 * @param value the value to serialize.
 * @param stream the [OutputStream] to write the serialized data.
 */
@ExperimentalSerializationApi
public fun <T> Json.encodeToStream(
    serializer: SerializationStrategy<T>,
    value: T,
    stream: OutputStream
) {
    val writer = StreamWriter(stream)
    try {
        val encoder = StreamingJsonEncoder(writer, this, WriteMode.OBJ, arrayOfNulls(WriteMode.values().size))
        encoder.encodeSerializableValue(serializer, value)
    } finally {
        writer.release()
    }
}

/**
 * Deserializes a JSON stream into a value of type [T] using the specified [deserializer].
 *
 * @param deserializer the deserialization strategy to use.
 * @param stream the [InputStream] containing the JSON data.
 * @return the deserialized value of type [T].
 */
@ExperimentalSerializationApi
public fun <T> Json.decodeFromStream(
    deserializer: DeserializationStrategy<T>,
    stream: InputStream
): T {
    val reader: AbstractJsonLexer = StreamReader(stream)
    val decoder = StreamingJsonDecoder(this, WriteMode.OBJ, reader, deserializer.descriptor)
    val result = decoder.decodeSerializableValue(deserializer)
    reader.expectEof()
    return result
}

/**
 * Deserializes a JSON stream into a value of type [T] using reified serializer resolution.
 *
 * @param stream the [InputStream] containing the JSON data.
 * @return the deserialized value of type [T].
 */
@ExperimentalSerializationApi
public inline fun <reified T> Json.decodeFromStream(stream: InputStream): T =
    decodeFromStream(serializersModule.serializer(), stream)
