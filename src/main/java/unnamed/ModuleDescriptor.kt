package unnamed

/** A module of the reflection fragments: its built-in types (MenuItemsKt) and its declaration (ModuleContext). */
interface ModuleDescriptor {
    val builtIns: BuiltInTypes
}
