package unnamed

import kotlin.collections.unsigned.UArraysKt___UArraysKt

/**
 * Facade over the unsigned array extensions.
 */
class UnsignedArraysKt private constructor() : UArraysKt___UArraysKt()
