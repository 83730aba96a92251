package unnamed

/** A type of the Kotlin type system as the reflection fragments use it (TypeClassChecksKt, MenuItemsKt, TypeMapper, ArrayValue). */
interface KotlinType : ValueType {
    /** The type itself with any wrapper taken off. */
    fun unwrap(): KotlinType

    /** `T?` rather than `T`. */
    val isMarkedNullable: Boolean

    /** Whether this is `Nothing` (or `Nothing?`). */
    val isNothing: Boolean

    /** Whether this is an array type (`Array<T>`, a primitive or an unsigned array). */
    val isArray: Boolean
}
