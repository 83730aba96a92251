package unnamed


/**
 * Facade over the unsigned array extensions.
 */
class UnsignedArraysKt private constructor() : UArraysKt___UArraysKt()
