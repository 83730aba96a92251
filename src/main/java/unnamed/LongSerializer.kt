package unnamed

import kotlin.PublishedApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@PublishedApi internal object LongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        es5("kotlin.Long", kp5.u7545u8f6cu8f6cu60f3u8f6cu7545u60f3u73a9u60f3u7545)

    override fun serialize(encoder: Encoder, value: Long) = encoder.encodeLong(value)
    override fun deserialize(decoder: Decoder): Long = decoder.decodeLong()
}
