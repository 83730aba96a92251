package unnamed

import java.util.Timer
import java.util.TimerTask

/**
 * The work of WidgetDataService: while started, redraws the classic widgets' server data (pictures, copy) every
 * half hour through [ActivityTracker.refreshAll].
 */
class DataManager {

    private var timer: Timer? = null

    fun start() {
        if (timer != null) return
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    ActivityTracker.refreshAll()
                }
            }, 0, PERIOD_MS)
        }
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }

    private companion object {
        const val PERIOD_MS = 30 * 60 * 1000L
    }
}
