@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

/**
 * The descriptor of an inline (value) class [name] over a primitive (see UIntSerializer). kotlinx-serialization
 * keeps its InlinePrimitiveDescriptor internal; this file reaches it with the compiler's visibility check suppressed.
 */
fun createDescriptor(name: String, primitiveSerializer: KSerializer<*>): SerialDescriptor =
    InlinePrimitiveDescriptor(name, primitiveSerializer)

/** The serializer of Int, whose descriptor an inline class over Int wraps. */
val Int.Companion.intDescriptor: KSerializer<Int>
    get() = Int.serializer()
