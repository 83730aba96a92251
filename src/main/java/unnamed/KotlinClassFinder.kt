package unnamed

/** Finds the compiled Kotlin class of a Java class or class id (ClassLookupKt). */
interface KotlinClassFinder {
    fun findKotlinClass(javaClass: AdRequestConfig): Result?

    fun findKotlinClass(classId: ClassId): Result?

    /** A class found, with its class file. */
    class Result(val classFile: KotlinClassFile)
}
