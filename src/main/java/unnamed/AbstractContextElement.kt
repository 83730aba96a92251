/*
 * Base class for coroutine context elements whose key is supplied at construction.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.CoroutineContext

@SinceKotlin("1.3")
abstract class AbstractContextElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
