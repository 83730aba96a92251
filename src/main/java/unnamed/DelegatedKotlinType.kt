package unnamed

/** A type that wraps another one and can be rebuilt around a new one (AnnotatedDelegatedType). */
abstract class DelegatedKotlinType(val delegate: AbstractKotlinType) {
    abstract val annotations: AnnotationList

    abstract fun replaceDelegate(delegate: AbstractKotlinType): DelegatedKotlinType
}
