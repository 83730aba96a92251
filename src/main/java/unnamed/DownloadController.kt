package unnamed

/** Starts, follows and cancels downloads by key (their URL). */
interface DownloadController {
    fun start(key: String)
    fun cancel(key: String)
    fun getProgress(key: String): Double
    fun getDownloadFlow(key: String): DownloadCall<DownloadProgress>
    fun isDownloading(key: String): Boolean
}
