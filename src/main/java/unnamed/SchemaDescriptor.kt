package unnamed

import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.Json

/** What one [Json] instance has worked out about descriptors, kept per descriptor and key (SchemaCache). */
class SchemaDescriptor {
    private val map: MutableMap<SerialDescriptor, MutableMap<String, Any>> = ConcurrentHashMap()

    /** The value stored for [descriptor] under [key], computed by [factory] the first time. */
    fun <T : Any> getOrPut(descriptor: SerialDescriptor, key: String, factory: () -> T): T {
        @Suppress("UNCHECKED_CAST")
        return map.getOrPut(descriptor) { ConcurrentHashMap() }.getOrPut(key, factory) as T
    }
}

private val schemas: MutableMap<Json, SchemaDescriptor> = Collections.synchronizedMap(WeakHashMap())

/** The schema cache of this Json instance (one per instance, kept while the instance lives). */
fun Json.schema(): SchemaDescriptor = schemas.getOrPut(this) { SchemaDescriptor() }
