package unnamed

/** The type of a constant value (ValueHolder2.getType); a [KotlinType] is one. */
interface ValueType
