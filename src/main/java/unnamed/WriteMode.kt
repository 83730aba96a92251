package unnamed

/** How a structure is written as JSON (JsonDescriptors.switchMode): an object, a list, a map, or a polymorphic object. */
enum class WriteMode {
    OBJ,
    LIST,
    MAP,
    POLY_OBJ
}
