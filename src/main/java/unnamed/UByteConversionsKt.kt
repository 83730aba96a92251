/*
 * Wraps Byte, Short, Int and Long values in UnsignedByte; the wider types first go through toByte,
 * which keeps only the low 8 bits, so Int 300 yields the byte 44. The file-level suppression lets
 * the internal InlineOnly annotation be used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.internal.InlineOnly

@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@InlineOnly
private inline fun Byte.toUByte(): UnsignedByte = UnsignedByte(this)

@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@InlineOnly
private inline fun Short.toUByte(): UnsignedByte = UnsignedByte(this.toByte())

@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@InlineOnly
private inline fun Int.toUByte(): UnsignedByte = UnsignedByte(this.toByte())

@WasExperimental(ExperimentalUnsignedTypes::class)
@SinceKotlin("1.5")
@InlineOnly
private inline fun Long.toUByte(): UnsignedByte = UnsignedByte(this.toByte())
