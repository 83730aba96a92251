package unnamed

/** Compares two types in a [TypeCheckContext] (TypeEquivalenceChecker). */
object TypeEqualityChecker {
    fun checkEquivalence(context: TypeCheckContext, a: TypeOperand, b: TypeOperand): Boolean = context.areEqualTypes(a, b)
}
