/*
 * Returns the built-in any and nothing types, each in non-null and nullable form.
 */
package unnamed

fun ModuleDescriptor.getItems(): Collection<KotlinType> =
    listOf(builtIns.anyType, builtIns.nullableAnyType, builtIns.nothingType, builtIns.nullableNothingType)
