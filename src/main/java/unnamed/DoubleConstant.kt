/*
 * Holds a Double constant, typed by the module's built-in double type.
 */
package unnamed

class DoubleConstant(value: Double) : ValueHolder2<Double>(value) {
    override fun getType(module: SourceInfo): AbstractKotlinType = module.builtIns.doubleType
    override fun toString() = "$value.toDouble()"
}
