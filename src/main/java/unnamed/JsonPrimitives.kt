package unnamed

import kotlinx.serialization.json.JsonPrimitive

/** JSON primitives of nullable values (see JsonBuilderKt): null gives JsonNull. */
fun Boolean?.toJsonBoolean(): JsonPrimitive = JsonPrimitive(this)

fun Number?.toJsonNumber(): JsonPrimitive = JsonPrimitive(this)

fun String?.toJsonString(): JsonPrimitive = JsonPrimitive(this)
