package unnamed

/** What a [TypeMapper] maps a class to in NoOpTypeMapper (which maps nothing). */
interface ClassQualifiers
