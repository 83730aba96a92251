package unnamed

/**
 * Maps Kotlin types to target types of type [T].
 */
interface TypeMapper<out T : Any> {
    fun getTypeForClass(classDescriptor: ConfigData): T?

    /**
     * Compute the common supertype of [types].
     */
    fun commonSupertype(types: Collection<KotlinType>): KotlinType

    fun getReplacementType(kotlinType: KotlinType): KotlinType? = null

    fun getJvmName(classDescriptor: ConfigData): String? = null

    fun getAlternateName(classDescriptor: ConfigData): String?

    fun recordType(kotlinType: KotlinType, backEndType: ConfigData)
}
