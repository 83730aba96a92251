package unnamed

/** The built-in types of a [ModuleDescriptor] (MenuItemsKt.getItems). */
interface BuiltInTypes {
    val anyType: KotlinType
    val nullableAnyType: KotlinType
    val nothingType: KotlinType
    val nullableNothingType: KotlinType
    val doubleType: AbstractKotlinType
}
