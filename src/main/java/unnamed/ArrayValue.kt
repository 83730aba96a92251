/*
 * Holds a list of values whose type is computed per module; bounds are checked unless the type is
 * an error type or nullable Nothing.
 */
package unnamed

open class ArrayValue(value: List<ValueHolder2<*>>, private val computeType: (ModuleDescriptor2) -> KotlinType) :
    ValueHolder2<List<ValueHolder2<*>>>(value) {

    override fun getType(module: ModuleDescriptor2): KotlinType {
        val type = computeType.invoke(module)
        if (!TypeUtils.isErrorType(type) && !TypeUtils.isNullableNothing(type)) {
            TypeUtils.checkBounds(type)
        }
        return type
    }
}
