package unnamed

/** The part of a package that one source holds (FilteredPackageFragmentProvider, DeserializedClassFinder). */
interface PackageFragment {
    val fqName: FqName?
}
