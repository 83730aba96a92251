package unnamed

/** A package fragment read from compiled metadata, which finds its classes' data (DeserializedClassFinder). */
interface DeserializedPackageFragment : PackageFragment {
    fun getClassDataFinder(): ClassDataFinder
}
