/*
 * Unwraps an inline class type to the type it finally stores, following nested inline classes and
 * classifier-represented types recursively. A set of already expanded type constructors is passed
 * through the recursion, so a class that leads back to itself yields null instead of looping.
 * Nullability of the wrapper is carried onto the result where unwrapping lost it.
 */
package unnamed

import java.util.HashSet

fun TypeContext.getUnderlyingType(inlineClassType: KotlinTypeMarker): KotlinTypeMarker? =
        resolveUnderlyingType(this, inlineClassType, HashSet())

private fun resolveUnderlyingType(ctx: TypeContext, kotlinType: KotlinTypeMarker, expandedInlineClasses: HashSet<TypeConstructorMarker>): KotlinTypeMarker? {
    val originalClassForCycleCheck = ctx.typeConstructor(kotlinType)
    // A constructor already seen means the expansion is cyclic
    if (!expandedInlineClasses.add(originalClassForCycleCheck)) return null
    val classifier = ctx.getClassifier(originalClassForCycleCheck)
    var underlyingType: KotlinTypeMarker?
    if (classifier != null) {
        underlyingType = resolveUnderlyingType(ctx, ctx.getRepresentedType(classifier), expandedInlineClasses) ?: return null

        // A non-null expansion of a type whose underlying value is nullable is made nullable again
        // before returning.
        if (!ctx.isNullableType(underlyingType) && ctx.hasNullableUnderlying(kotlinType)) return ctx.makeNullable(underlyingType)
    } else if (ctx.isInlineClass(originalClassForCycleCheck)) {
        val expandedInlineType = ctx.getUnderlyingTypeOrNull(kotlinType) ?: return null
        underlyingType = resolveUnderlyingType(ctx, expandedInlineType, expandedInlineClasses) ?: return null

        if (ctx.isNullableType(kotlinType)) {
            if (ctx.isNullableType(underlyingType) ||
                underlyingType is SimpleInlineType && ctx.isRecursiveInline(underlyingType)
            ) {
                return kotlinType
            }
            return ctx.makeNullable(underlyingType)
        }
    } else return kotlinType

    return underlyingType
}
