/*
 * Gives each decoded element a dotted path tag built from its parent's tag, so nested fields
 * decode under names like parent.child.
 */
package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.TaggedDecoder

@InternalSerializationApi
public abstract class NestedNameDecoder public constructor() : TaggedDecoder<String>() {
	public final override fun SerialDescriptor.getTag(index: Int): String {
		return nestedName(elementNameOf(this, index))
	}

	public fun nestedName(nestedName: String): String {
		// With no current tag the parent is empty, so a top-level element keeps its plain name.
		// Under tag "a", the child "b" becomes "a.b", and the grandchild "c" becomes "a.b.c".
		return composeName(currentTagOrNull ?: "", nestedName)
	}

	public open fun elementNameOf(desc: SerialDescriptor, index: Int): String = desc.getElementName(index)

	public open fun composeName(parentName: String, childName: String): String =
		if (parentName.isEmpty()) childName else "$parentName.$childName"
}
