package unnamed

import android.os.SystemClock

/** Marks the start of the process's first launch: MainApplication and the launcher both call it, once counts. */
object LaunchHelper {
    @Volatile
    var launchTime: Long = 0L
        private set

    fun init() {
        if (launchTime == 0L) {
            launchTime = SystemClock.elapsedRealtime()
        }
    }
}
