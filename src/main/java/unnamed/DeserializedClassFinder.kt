/*
 * Looks up a class among the deserialized fragments of its package and returns the first non-null
 * result from a fragment's own finder, or null when no fragment has it.
 */
package unnamed

class DeserializedClassFinder(private val packageProvider: PackageFragmentProvider) : ClassDataFinder {
    override fun findClass(classId: ClassId): ClassDescriptor? {
        (PackageFragmentUtils.getPackageFragments(packageProvider, classId.packageFqName)
                .filterIsInstance<DeserializedPackageFragment>())
                .forEach {
                    it.getClassDataFinder().findClass(classId)?.let { return it }
                }
        return null
    }
}
