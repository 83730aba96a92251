package unnamed

import android.os.SystemClock

/** Times the current launch: reset when the launch chain reaches its first screen decision. */
object StartupTracker {
    @Volatile
    var startedAt: Long = SystemClock.elapsedRealtime()
        private set

    fun reset() {
        startedAt = SystemClock.elapsedRealtime()
    }
}
