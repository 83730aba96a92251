package unnamed

/** A type that could not be resolved (TypeClassChecksKt.isErrorType). */
interface ErrorType : KotlinType
