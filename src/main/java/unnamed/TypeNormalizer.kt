package unnamed

/** How a renderer normalizes the types it prints (RenderingOptions.setTypeNormalizer). */
interface TypeNormalizer
