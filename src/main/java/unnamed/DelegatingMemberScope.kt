/*
 * Base for member scopes that forward every lookup, name query and lookup recording unchanged to a
 * wrapped scope supplied by the subclass. Because wrappedScope is abstract, a subclass may compute
 * it, and it is read again on every forwarded call.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.DescriptorKindFilter
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class DelegatingMemberScope: MemberScope  {
    abstract val wrappedScope: MemberScope

    override fun getClassifierNames() = wrappedScope.classifierNames

    override fun getContributedClassifier(name: Name, location: LookupLocation) =
            wrappedScope.getContributedClassifier(name, location)

    override fun getContributedVariables(name: Name, location: LookupLocation) =
            wrappedScope.getContributedVariables(name, location)

    override fun getVariableNames() = wrappedScope.variableNames
    override fun getFunctionNames() = wrappedScope.functionNames

    override fun getContributedFunctions(name: Name, location: LookupLocation) =
            wrappedScope.getContributedFunctions(name, location)

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (Name) -> Boolean) =
            wrappedScope.getContributedDescriptors(kindFilter, nameFilter)

    override fun recordLookup(name: Name, location: LookupLocation) {
        wrappedScope.recordLookup(name, location)
    }

    /**
     * Follows wrapped scopes through nested delegators to the innermost non-delegating one: if A
     * wraps B and B wraps a plain scope C, then A.unwrap() returns C.
     */
    fun unwrap(): MemberScope = wrappedScope.let { if (it is DelegatingMemberScope) it.unwrap() else it }
}
