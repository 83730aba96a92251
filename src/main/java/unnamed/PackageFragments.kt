package unnamed

/** The package fragments of a module, looked up by package name (PackageFragmentProvider2, FilteredPackageFragmentProvider). */
interface PackageFragments : Iterable<PackageFragment> {
    fun isEmpty(): Boolean

    operator fun contains(fqName: FqName): Boolean

    fun getPackageFragment(fqName: FqName): PackageFragment?
}
