package unnamed

/** Finds a class by its id (DeserializedClassFinder). */
interface ClassDataFinder {
    fun findClass(classId: ClassId): ClassDescriptor?
}
