/*
 * Serializes unsigned ints as inline signed ints by reinterpreting the same 32 bits in each
 * direction.
 */
package unnamed

import kotlin.ExperimentalUnsignedTypes
import kotlin.PublishedApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@ExperimentalSerializationApi
@ExperimentalUnsignedTypes
@PublishedApi
internal object UIntSerializer : KSerializer<UInt> {
	override val descriptor: SerialDescriptor = 
		createDescriptor("kotlin.UInt", Int.intDescriptor)

	override fun serialize(encoder: Encoder, value: UInt) {
		// Values above Int.MAX_VALUE wrap to negative numbers. For example, 4294967295u encodes as
		// -1, and -1 decodes back to 4294967295u.
		encoder.encodeInline(descriptor)
			.encodeInt(value.toInt())
	}

	override fun deserialize(decoder: Decoder): UInt =
		decoder.decodeInline(descriptor)
			.decodeInt()
			.toUInt()
}
