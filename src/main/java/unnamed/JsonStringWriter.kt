package unnamed

import kotlinx.serialization.json.Json

/** Where JSON text is written to (see JsonStringWriter). */
interface JsonOutputSink {
    fun write(text: String)
}

/** Writes JSON primitives as text to a [JsonOutputSink] (see JsonWriterFactory, UnsignedPrimitiveWriter). */
open class JsonStringWriter(val sink: JsonOutputSink) {
    open fun writeRaw(value: String) = sink.write(value)

    open fun writeByte(v: Byte) = writeRaw(v.toString())
    open fun writeShort(v: Short) = writeRaw(v.toString())
    open fun writeInt(v: Int) = writeRaw(v.toString())
    open fun writeLong(v: Long) = writeRaw(v.toString())
}

/** The writer used when the Json configuration asks for pretty printing (see JsonWriterFactory). */
class JsonPrettyWriter(sink: JsonOutputSink, val json: Json) : JsonStringWriter(sink)
