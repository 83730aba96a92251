package unnamed

class DoubleConstant(value: Double) : ValueHolder<Double>(value) {
    override fun getType(module: ModuleDescriptor): AbstractKotlinType = module.builtIns.doubleType
    override fun toString() = "$value.toDouble()"
}
