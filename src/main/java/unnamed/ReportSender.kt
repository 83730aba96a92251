package unnamed

import android.util.Log

/** Sends content reports ([ReportEntry]); like [EventTracker], it hands them to the log. */
object ReportSender {
    private const val TAG = "ReportSender"

    @JvmStatic
    fun send(entry: ReportEntry) {
        Log.d(TAG, entry.toString())
    }

    /** The same, as some callers name it. */
    @JvmStatic
    fun report(entry: ReportEntry) = send(entry)
}
