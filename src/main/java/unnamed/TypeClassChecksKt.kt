/*
 * Reports whether a Kotlin type, once unwrapped, is an ErrorType.
 */
package unnamed

fun KotlinType.isErrorType(): Boolean = unwrap() is ErrorType
