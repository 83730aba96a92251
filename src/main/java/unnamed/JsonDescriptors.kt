/*
 * Helpers that decide the shape of kotlinx.serialization JSON output. Contextual and inline
 * descriptors are resolved to the descriptor actually written, and a map's resolved key kind
 * decides whether the map is written as an object or a list.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.PolymorphicKind as PolymorphicDescriptorKind
import kotlinx.serialization.descriptors.PrimitiveKind as PrimitiveDescriptorKind
import kotlinx.serialization.descriptors.SerialKind as DescriptorKind
import kotlinx.serialization.descriptors.StructureKind as StructureDescriptorKind
import kotlinx.serialization.descriptors.getContextualDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule as SerialModule

fun SerialDescriptor.resolveSerialDescriptor(module: SerialModule): SerialDescriptor = when {
    kind == DescriptorKind.CONTEXTUAL -> {
        // An unregistered contextual falls back to itself. Resolution recurses, so chained
        // contextual registrations unwrap fully.
        val serializer = module.getContextualDescriptor(this@resolveSerialDescriptor)
        serializer?.resolveSerialDescriptor(module) ?: this
    }
    // An inline class is treated as its single wrapped element, at index 0, without further
    // resolution.
    isInline -> getElementDescriptor(0)
    else -> this
}

// Picks the write mode that matches the kind of the given descriptor.
fun Json.switchMode(desc: SerialDescriptor): WriteMode =
    when (desc.kind) {
        is PolymorphicDescriptorKind -> WriteMode.POLY_OBJ
        StructureDescriptorKind.LIST -> WriteMode.LIST
        StructureDescriptorKind.MAP -> selectMapMode(desc, { WriteMode.MAP }, { WriteMode.LIST })
        else -> WriteMode.OBJ
    }

// Maps with primitive or enum keys are written as maps; other keys only as lists, if allowed.
inline fun <T, R1 : T, R2 : T> Json.selectMapMode(
    mapDescriptor: SerialDescriptor,
    ifMap: () -> R1,
    ifList: () -> R2
): T {
    // The key is element 0 of a map descriptor. Resolving it means a contextual key registered as
    // a primitive counts as primitive.
    val keyDescriptor = mapDescriptor.getElementDescriptor(0).resolveSerialDescriptor(serializersModule)
    val keyKind = keyDescriptor.kind
    return if (keyKind is PrimitiveDescriptorKind || keyKind == DescriptorKind.ENUM) {
        ifMap()
    } else if (configuration.allowStructuredMapKeys) {
        ifList()
    } else {
        // A structured key is rejected unless allowStructuredMapKeys is enabled.
        throw invalidKeyKindException(keyDescriptor)
    }
}
