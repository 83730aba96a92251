package unnamed

/** kotlinx.coroutines' CoroutineScope, under the name the sound settings import it by. */
typealias CoroutineScope = kotlinx.coroutines.CoroutineScope
