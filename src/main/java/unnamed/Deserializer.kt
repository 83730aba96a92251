/*
 * Declares a generic contract that turns a kotlinx decoder's input into a T.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder

/**
 * An implementation pairs a descriptor of the serialized shape with a method that reads one value
 * of type T from the given decoder.
 */
interface Deserializer<T> {
    val descriptor: SerialDescriptor
    fun deserialize(decoder: Decoder): T
}
