package unnamed

/** What every type carries: annotations, constructor, arguments and nullability (AbstractKotlinType.toString). */
abstract class BaseKotlinType {
    abstract val annotations: AnnotationList
    abstract val constructor: Any
    abstract val arguments: List<Any>
    abstract val isMarkedNullable: Boolean
}
