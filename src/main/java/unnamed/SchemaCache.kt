package unnamed

/** @suppress */
public fun Json.schemaCache(): SchemaDescriptor = schema()

/** @suppress */
public fun Json.clearCache() {} // No-op.
