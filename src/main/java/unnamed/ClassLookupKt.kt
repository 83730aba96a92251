/*
 * Extensions on KotlinClassFinder that return the found class's classFile, or null when nothing is
 * found.
 */
package unnamed

fun KotlinClassFinder.findByJavaClass(javaClass: AdRequestConfig): KotlinClassFile? {
    return findKotlinClass(javaClass)?.classFile
}

fun KotlinClassFinder.findByClassId(classId: ClassId): KotlinClassFile? {
    return findKotlinClass(classId)?.classFile
}
