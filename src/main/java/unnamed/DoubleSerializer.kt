package unnamed

import kotlin.PublishedApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

@PublishedApi internal object DoubleSerializer : KSerializer<Double> {
    override val descriptor: SerialDescriptor =
        es5("kotlin.Double", kp5.u60f3u7545u7545u7545u8f6c)

    override fun serialize(encoder: Encoder, value: Double) = encoder.encodeDouble(value)
    override fun deserialize(decoder: Decoder): Double = decoder.decodeDouble()
}
