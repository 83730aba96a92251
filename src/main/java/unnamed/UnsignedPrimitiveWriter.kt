/*
 * Overrides the four integer writers to print the unsigned reading of the same bits. For example,
 * a Byte of -1 is written raw as 255, and an Int of -1 as 4294967295.
 */
package unnamed

/**
 * Writer that prints signed primitives as their unsigned interpretation.
 */
@ExperimentalUnsignedTypes
class UnsignedPrimitiveWriter(sb: JsonOutputSink) : JsonStringWriter(sb) {
    override fun writeByte(v: Byte) {
        super.writeRaw(v.toUByte().toString())
    }

    override fun writeInt(v: Int) {
        super.writeRaw(v.toUInt().toString())
    }

    override fun writeLong(v: Long) {
        super.writeRaw(v.toULong().toString())
    }

    override fun writeShort(v: Short) {
        super.writeRaw(v.toUShort().toString())
    }
}
