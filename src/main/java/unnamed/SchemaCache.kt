package unnamed

import kotlinx.serialization.json.Json

/** @suppress */
public fun Json.schemaCache(): SchemaDescriptor = schema()

/** @suppress */
public fun Json.clearCache() {} // No-op.
