package unnamed

/** The type parameter a type argument stands for (TypeAndDefaultQualifiers). */
interface NodeT
