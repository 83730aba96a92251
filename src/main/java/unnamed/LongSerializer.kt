/*
 * Serializes Long values by passing them straight to the encoder's and decoder's primitive long
 * operations.
 */
package unnamed

import kotlin.PublishedApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor

@PublishedApi internal object LongSerializer : KSerializer<Long> {
    /**
     * Described as a primitive LONG kind named kotlin.Long, so formats treat the value as a plain
     * integer.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)
    override fun deserialize(decoder: Decoder): Long = decoder.decodeLong()
}
