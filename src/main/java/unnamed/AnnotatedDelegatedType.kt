/*
 * Wraps a delegate type with its own annotation list, which is kept when the delegate is replaced.
 */
package unnamed

class AnnotatedDelegatedType(delegate: AbstractKotlinType, override val annotations: AnnotationList) : DelegatedKotlinType(delegate) {
    override fun replaceDelegate(delegate: AbstractKotlinType): AnnotatedDelegatedType = AnnotatedDelegatedType(delegate, annotations)
}
