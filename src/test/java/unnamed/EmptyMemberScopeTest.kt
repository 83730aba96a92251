/*
 * Builds a property descriptor as a dynamic proxy that answers only getName. It makes that
 * descriptor the single one a scope subclass contributes, and checks that getVariableNames yields
 * exactly its name.
 */
package unnamed

import java.lang.reflect.Proxy
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import org.junit.Assert.assertEquals
import org.junit.Test

/** The names a member scope reports from the descriptors its subclass contributes. */
class EmptyMemberScopeTest {

    @Test
    fun variableNamesAreTheNamesOfTheContributedProperties() {
        val name = Name.identifier("title")
        // Every method except getName returns null. The code under test must therefore ask the
        // descriptor for nothing else that needs a value, because a null returned for a primitive
        // result throws NullPointerException.
        val property = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PropertyDescriptor::class.java)) { _, method, _ ->
            if (method.name == "getName") name else null
        } as PropertyDescriptor
        val scope = object : EmptyMemberScope() {
            override fun getContributedDescriptors(
                kindFilter: DescriptorKindFilter,
                nameFilter: (Name) -> Boolean
            ): Collection<DeclarationDescriptor> = listOf(property)
        }
        assertEquals(setOf(name), scope.getVariableNames())
    }
}
