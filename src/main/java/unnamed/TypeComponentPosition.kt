/*
 * Extension that is true for every position except INFLEXIBLE.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition

fun TypeComponentPosition.isNotInflexible(): Boolean = this != TypeComponentPosition.INFLEXIBLE
