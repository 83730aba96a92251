package unnamed

import java.util.WeakHashMap
import okhttp3.Request

/** A listener of a request body's upload progress (FormRequest.addProgressListener). */
interface ProgressListener

/** The upload listeners of one request; the request carries them as its tag of this class. */
class ProgressListeners : ArrayList<ProgressListener>()

private val listenersOfBuilder = WeakHashMap<Request.Builder, ProgressListeners>()

/** The upload listeners of the request this builder builds (kept as the request's [ProgressListeners] tag). */
fun Request.Builder.progressListeners(): MutableList<ProgressListener> = synchronized(listenersOfBuilder) {
    listenersOfBuilder.getOrPut(this) { ProgressListeners().also { tag(ProgressListeners::class.java, it) } }
}

/** Sets the request's tag (Request.tag()). */
fun Request.Builder.withTag(tag: Any?): Request.Builder = tag(tag)
