/*
 * Returns a pretty-printing writer when prettyPrint is enabled, otherwise a plain one.
 */
package unnamed

import kotlinx.serialization.json.Json

@Suppress("NOTHING_TO_INLINE")
inline fun createWriter(sink: JsonOutputSink, json: Json): JsonStringWriter {
    return if (json.configuration.prettyPrint) JsonPrettyWriter(sink, json) else JsonStringWriter(sink)
}
