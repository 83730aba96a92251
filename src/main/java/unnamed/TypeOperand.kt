package unnamed

/** A type compared by [TypeEqualityChecker] (TypeEquivalenceChecker). */
interface TypeOperand
