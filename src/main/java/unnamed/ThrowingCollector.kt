package unnamed

import kotlin.jvm.JvmField

class ThrowingCollector(@JvmField val throwable: Throwable) : ek5<Any?> {
    override suspend fun emit(value: Any?) {
        throw throwable
    }
}
