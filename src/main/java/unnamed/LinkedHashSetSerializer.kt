/*
 * A collection descriptor for LinkedHashSet; only the serial name is set here.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class LinkedHashSetSerializer(elementDesc: SerialDescriptor) : CollectionDescriptorBase(elementDesc) {
    override val serialName: String get() = "kotlin.collections.LinkedHashSet"
}
