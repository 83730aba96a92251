package unnamed

/** The context two types are compared in (TypeEquivalenceChecker): two operands are equal types when they are equal. */
object TypeCheckContext {
    fun areEqualTypes(a: TypeOperand, b: TypeOperand): Boolean = a === b || a == b
}
