package unnamed

/** The module a constant value's type is worked out in (ValueHolder2.getType, overridden by ArrayValue with ModuleDescriptor2). */
typealias SourceInfo = ModuleDescriptor2
