/*
 * Wraps another package fragment provider and hides every fragment whose FqName fails the
 * predicate or is null. contains and getPackageFragment test the predicate on the queried name
 * before asking the delegate.
 */
package unnamed

class FilteredPackageFragmentProvider(
    private val delegate: PackageFragmentProvider2,
    private val excludeMatching: Boolean,
    private val fqNameFilter: (FqName) -> Boolean
) : PackageFragmentProvider2 {
    
    /**
     * This constructor leaves excludeMatching false, so isEmpty is true exactly when no fragment
     * passes the filter.
     */
    constructor(
        delegate: PackageFragmentProvider2,
        fqNameFilter: (FqName) -> Boolean
    ) : this(delegate, excludeMatching = false, fqNameFilter)
    
    // Reports whether no fragment passes the filter; the result is inverted when excludeMatching is set
    override fun isEmpty(): Boolean =
            delegate.any(::shouldInclude).let { 
                if (excludeMatching) it else !it 
            }
    
    override fun iterator(): Iterator<PackageFragment> {
        return delegate.filter(::shouldInclude).iterator()
    }

    /**
     * A fragment with a null fqName never passes, whatever the predicate would say.
     */
    private fun shouldInclude(fragment: PackageFragment) =
        fragment.fqName?.let(fqNameFilter) ?: false

    override operator fun contains(fqName: FqName): Boolean {
        // A rejected name returns false at once, so the delegate is never asked about it.
        return if (!fqNameFilter(fqName)) false else delegate.contains(fqName)
    }
    
    override fun getPackageFragment(fqName: FqName): PackageFragment? {
        return if (!fqNameFilter(fqName)) null else delegate.getPackageFragment(fqName)
    }
}
