/*
 * A MemberScope base in which every lookup finds nothing. Named classifier, function and variable
 * lookups return null or empty results, and classifier names are null. Function and variable name
 * sets are computed from getContributedDescriptors, so a subclass that overrides only that method
 * gets matching name sets. recordLookup delegates to the interface's default behaviour.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt.alwaysTrue

abstract class EmptyMemberScope : MemberScope {
    override fun getClassifierNames(): Set<Name>? {
        return null
    }

    override fun getContributedClassifier(
        name: Name,
        location: LookupLocation
    ): ClassifierDescriptor? {
        return null
    }

    override fun getContributedFunctions(
        name: Name,
        location: LookupLocation
    ): Collection<out SimpleFunctionDescriptor> {
        return emptyList()
    }

    /**
     * Asks for descriptors with the FUNCTIONS kind filter and an accept-all name filter. The
     * LinkedHashSet keeps first-seen order and stores a name shared by several overloads only
     * once.
     */
    override fun getFunctionNames(): Set<Name> {
        return getContributedDescriptors(
            DescriptorKindFilter.FUNCTIONS,
            alwaysTrue()
        ).flatMapTo(LinkedHashSet<Name>()) {
            // The type check adds only SimpleFunctionDescriptor names, whatever kinds
            // getContributedDescriptors returns.
            if (it is SimpleFunctionDescriptor) {
                listOf(it.name)
            } else {
                emptyList()
            }
        }
    }

    override fun getContributedVariables(
        name: Name,
        location: LookupLocation
    ): Collection<out PropertyDescriptor> {
        return emptyList()
    }

    /**
     * Same derivation as getFunctionNames, but with the VARIABLES filter, keeping only
     * PropertyDescriptor names.
     */
    override fun getVariableNames(): Set<Name> {
        return getContributedDescriptors(
            DescriptorKindFilter.VARIABLES,
            alwaysTrue()
        ).flatMapTo(LinkedHashSet<Name>()) {
            if (it is PropertyDescriptor) {
                listOf(it.name)
            } else {
                emptyList()
            }
        }
    }

    /**
     * Returning an empty list here makes both derived name sets empty unless a subclass overrides
     * this method.
     */
    override fun getContributedDescriptors(
        kindFilter: DescriptorKindFilter,
        nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        return emptyList()
    }

    override fun recordLookup(
        name: Name,
        location: LookupLocation
    ) {
        MemberScope.DefaultImpls.recordLookup(
            this,
            name,
            location
        )
    }
}
