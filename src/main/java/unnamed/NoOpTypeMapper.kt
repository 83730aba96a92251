/*
 * Type mapper that records nothing and reports no class type or alternate name, and fails at once
 * if asked for a common supertype.
 */
package unnamed

object NoOpTypeMapper : TypeMapper<ClassQualifiers> {
    override fun recordType(kotlinType: KotlinType, descriptor: ConfigData) = Unit

    override fun getTypeForClass(classDescriptor: ConfigData): ClassQualifiers? = null

    override fun getAlternateName(classDescriptor: ConfigData): String? = null

    override fun commonSupertype(types: Collection<KotlinType>): KotlinType {
        throw AssertionError("There should be no intersection type in existing descriptors, but found: " + types.joinToString())
    }
}
