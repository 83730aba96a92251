package unnamed

/** Checks on a [KotlinType] (ArrayValue). */
object TypeUtils {
    fun isErrorType(type: KotlinType): Boolean = type.unwrap() is ErrorType

    fun isNullableNothing(type: KotlinType): Boolean = type.isNothing && type.isMarkedNullable

    /** An array value's type must be an array type. */
    fun checkBounds(type: KotlinType) {
        check(type.isArray) { "Type should be an array, but was $type" }
    }
}
