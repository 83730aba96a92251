package unnamed

/**
 * Base of UnsignedArraysKt. The standard library's kotlin.collections.unsigned.UArraysKt___UArraysKt is a
 * synthetic part of a multifile facade that Kotlin code cannot see or extend, so the facade's base lives here.
 */
abstract class UArraysKt___UArraysKt
