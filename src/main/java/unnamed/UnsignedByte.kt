package unnamed

/** An unsigned byte over a signed one (see UByteConversionsKt). */
@JvmInline
value class UnsignedByte(val data: Byte) {
    fun toInt(): Int = data.toInt() and 0xFF
    override fun toString(): String = toInt().toString()
}
