package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/** Remembers the screen that opened the system's live-wallpaper picker, whose result comes back to it. */
object ActivityResultHelper {
    private var pending: WeakReference<Activity>? = null

    @JvmStatic
    fun markPending(activity: Activity) {
        pending = WeakReference(activity)
    }

    @JvmStatic
    fun recordActivity(activity: Activity) = markPending(activity)

    @JvmStatic
    fun getPending(): Activity? = pending?.get()

    @JvmStatic
    fun clear() {
        pending = null
    }
}
