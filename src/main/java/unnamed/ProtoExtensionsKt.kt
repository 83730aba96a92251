/*
 * Extension lookups on protobuf messages that return null when nothing is there to read.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.ExtendableMessage
import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite.GeneratedExtension

fun <M : ExtendableMessage<M>, T: Any> ExtendableMessage<M>.getExtensionOrNull(extension:GeneratedExtension<M, T>): T? {
  // Checks presence first, so an unset extension gives null.
  return if (hasExtension(extension)) { getExtension(extension) } else null
}

fun <M : ExtendableMessage<M>, T: Any> ExtendableMessage<M>.getRepeatedExtensionOrNull(extension:GeneratedExtension<M, List<T>>, index: Int): T? {
  // An index at or past the element count gives null.
  return if (index < getExtensionCount(extension)) { getExtension(extension, index) } else null
}
