package unnamed

/** What every type carries: annotations, constructor, arguments and nullability (AbstractKotlinType.toString); the type of a constant value (DoubleConstant). */
abstract class BaseKotlinType : ValueType {
    abstract val annotations: AnnotationList
    abstract val constructor: Any
    abstract val arguments: List<Any>
    abstract val isMarkedNullable: Boolean
}
