/*
 * Collector that throws the stored throwable as soon as any value is emitted.
 */
package unnamed

import kotlin.jvm.JvmField
import kotlinx.coroutines.flow.FlowCollector

class ThrowingCollector(@JvmField val throwable: Throwable) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        throw throwable
    }
}
