package unnamed

/** Default type qualifiers (nullability, mutability) that apply to a type (TypeAndDefaultQualifiers). */
interface Qualifiers
