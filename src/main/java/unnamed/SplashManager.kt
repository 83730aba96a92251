package unnamed

import android.app.Activity

/**
 * The hot-start splash page. No splash source is configured in this build, so it is not enabled and a listener
 * added to it hears at once that the splash is over; the launch chain goes on.
 */
object SplashManager {
    interface OnFinishListener {
        fun onFinish()
    }

    private val listeners = mutableListOf<OnFinishListener>()

    @Volatile
    private var showing = false

    fun isEnabled(): Boolean = false

    fun addFinishListener(listener: OnFinishListener) {
        if (!showing) {
            listener.onFinish()
        } else {
            listeners.add(listener)
        }
    }

    fun showSplash(activity: Activity) {
        showing = false
        val pending = listeners.toList()
        listeners.clear()
        pending.forEach { it.onFinish() }
    }
}
