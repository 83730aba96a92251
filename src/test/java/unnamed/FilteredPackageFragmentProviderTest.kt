/*
 * Wraps a hand-built delegate holding one fragment named kotlin.Metadata in a filtered provider
 * whose filter accepts exactly that name, then checks that the filtered provider is not empty.
 */
package unnamed

import org.junit.Assert.assertFalse
import org.junit.Test

/** The fragments a filtered provider lets through. */
class FilteredPackageFragmentProviderTest {

    @Test
    fun providerWithAFragmentPassingTheFilterIsNotEmpty() {
        // The same FqName instance is used for the fragment, the delegate's checks and the filter,
        // so the comparisons match whether FqName compares by value or by identity.
        val name = FqName { "kotlin.Metadata" }
        val fragment = object : PackageFragment {
            override val fqName: FqName? = name
        }
        val delegate = object : PackageFragmentProvider2 {
            override fun iterator() = listOf<PackageFragment>(fragment).iterator()
            override fun isEmpty() = false
            override fun contains(fqName: FqName) = fqName == name
            override fun getPackageFragment(fqName: FqName) = fragment.takeIf { fqName == name }
        }
        assertFalse(FilteredPackageFragmentProvider(delegate) { it == name }.isEmpty())
    }
}
