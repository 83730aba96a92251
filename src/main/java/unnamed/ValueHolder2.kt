/*
 * Base for value wrappers: equality, hash and text come from the wrapped value; subclasses only
 * supply its ValueType.
 */
package unnamed

// 值持有者基类
abstract class ValueHolder2<Type>(open val value: Type) {
    override fun equals(other: Any?): Boolean {
        return this === other || value == (other as? ValueHolder2<*>)?.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }

    abstract fun getType(source: SourceInfo): ValueType
}
