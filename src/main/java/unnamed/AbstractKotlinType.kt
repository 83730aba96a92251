/*
 * Defines a base type with abstract copy operations for nullability and annotations, plus a debug
 * string made from its annotations, constructor, arguments and nullable mark.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer

abstract class AbstractKotlinType : BaseKotlinType(), KotlinTypeMarker, TypeRenderable {
    abstract fun withNullability(newNullability: Boolean): AbstractKotlinType

    abstract fun replaceAnnotations(newAnnotations: AnnotationList): AbstractKotlinType

    /**
     * Example: one annotation A, two arguments X and Y, and nullable give "[A] C<X, Y>?". The
     * angle brackets are left out when there are no arguments.
     */
    override fun toString(): String {
        return buildString {
            for (annotationDescriptor in annotations) {
                append("[").append(DescriptorRenderer.DEBUG_TEXT.renderAnnotation(annotationDescriptor, null))
                    .append("] ")
            }
            append(constructor)
            if (!arguments.isEmpty()) {
                arguments.joinTo(this, ", ", "<", ">")
            }
            if (isMarkedNullable) append("?")
        }
    }
}
