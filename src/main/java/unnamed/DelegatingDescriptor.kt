/*
 * Wraps an existing serial descriptor under a different serial name, forwarding every other
 * property and element query to the wrapped descriptor unchanged.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

/**
 * Only serialName differs from original; kind, element count, names, indices, annotations, child
 * descriptors, optionality, nullability and the inline flag all come straight from it, so element
 * lookups behave exactly as they do for original.
 */
class DelegatingDescriptor(override val serialName: String, private val original: SerialDescriptor) : SerialDescriptor {
  override val kind: SerialKind
    get() = original.kind
  override val elementsCount: Int
    get() = original.elementsCount

  @ExperimentalSerializationApi
  override fun getElementName(index: Int): String =
    original.getElementName(index)

  @ExperimentalSerializationApi
  override fun getElementIndex(name: String): Int =
    original.getElementIndex(name)

  @ExperimentalSerializationApi
  override fun getElementAnnotations(index: Int): List<Annotation> =
    original.getElementAnnotations(index)

  @ExperimentalSerializationApi
  override fun getElementDescriptor(index: Int): SerialDescriptor =
    original.getElementDescriptor(index)

  @ExperimentalSerializationApi
  override fun isElementOptional(index: Int): Boolean =
    original.isElementOptional(index)

  override val isNullable: Boolean
    get() = original.isNullable

  override val annotations: List<Annotation>
    get() = original.annotations

  override val isInline: Boolean
    get() = original.isInline
}
