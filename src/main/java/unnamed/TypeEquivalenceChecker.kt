/*
 * Answers type equivalence by passing both operands to TypeEqualityChecker under the shared
 * TypeCheckContext.
 */
package unnamed

object TypeEquivalenceChecker {

    fun areEquivalent(a: TypeOperand, b: TypeOperand): Boolean =
        TypeEqualityChecker.checkEquivalence(TypeCheckContext, a, b)
}
