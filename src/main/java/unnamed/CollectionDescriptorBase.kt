/*
 * Describes a list-shaped structure in which every index maps to the same element descriptor, so
 * index names are decimal strings and only negative indices are rejected. Subclasses supply
 * serialName, and two descriptors are equal when both serialName and the element descriptor match.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/** The descriptor of a list-like collection with elements described by [elementDescriptor] (see LinkedHashSetSerializer). */
@OptIn(ExperimentalSerializationApi::class)
abstract class CollectionDescriptorBase(val elementDescriptor: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.LIST
    /**
     * One element descriptor covers all elements, so the count is 1 whatever the list's length.
     */
    override val elementsCount: Int = 1

    override fun getElementName(index: Int): String = index.toString()

    /**
     * The name "3" gives 3; a non-numeric name such as "x" throws.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid list index")

    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    override fun equals(other: Any?): Boolean =
        this === other || other is CollectionDescriptorBase && elementDescriptor == other.elementDescriptor && serialName == other.serialName

    /**
     * Combines the same two fields that equals compares, so equal descriptors hash alike.
     */
    override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String = "$serialName($elementDescriptor)"
}
