package unnamed

/** The package fragments of a package name (DeserializedClassFinder, through PackageFragmentUtils). */
interface PackageFragmentProvider {
    fun getPackageFragments(fqName: FqName): List<PackageFragment>
}

/** Looks up the package fragments of a provider (DeserializedClassFinder). */
object PackageFragmentUtils {
    fun getPackageFragments(provider: PackageFragmentProvider, fqName: FqName): List<PackageFragment> =
        provider.getPackageFragments(fqName)
}
