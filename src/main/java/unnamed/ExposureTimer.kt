package unnamed

import android.os.Handler
import android.os.Looper

/** A pending timeout for a screen that is still to appear; the screen stops it once it is shown. */
object ExposureTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun start(timeoutMs: Long, onTimeout: Runnable) {
        stop()
        pending = onTimeout
        handler.postDelayed(onTimeout, timeoutMs)
    }

    fun stop() {
        pending?.let { handler.removeCallbacks(it) }
        pending = null
    }
}
