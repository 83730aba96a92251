package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class DelegatingMemberScope: MemberScope  {
    abstract val wrappedScope: MemberScope

    override val classifierNames get() = wrappedScope.classifierNames

    override fun getContributedClassifier(name: LocalizedName, location: LookupLocation) =
            wrappedScope.getContributedClassifier(name, location)

    override fun getContributedVariables(name: LocalizedName, location: LookupLocation) =
            wrappedScope.getContributedVariables(name, location)

    override val variableNames get() = wrappedScope.variableNames
    override val functionNames get() = wrappedScope.functionNames

    override fun getContributedFunctions(name: LocalizedName, location: LookupLocation) =
            wrappedScope.getContributedFunctions(name, location)

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: (LocalizedName) -> Boolean) =
            wrappedScope.getContributedDescriptors(kindFilter, nameFilter)

    override fun recordLookup(name: LocalizedName, location: LookupLocation) {
        wrappedScope.recordLookup(name, location)
    }

    fun unwrap(): MemberScope = wrappedScope.let { if (it is DelegatingMemberScope) it.unwrap() else it }
}
