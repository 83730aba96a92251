/*
 * Keeps at most one download call per key, created on first use by getOrCreateCall, which observes
 * each call's success and failure and drops its map entry either way. Task downloads from enqueue
 * run on the engine separately and are listed only so clear can pause them and cancel every keyed
 * call in one step.
 */
package unnamed

import com.dalritro.pipi.wallpaper.base.net.okhttp.download.DownloadCallImpl
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError

/**
 * 下载管理器类。
 */
class DownloadManager : DownloadController {

    private val downloadCalls = mutableMapOf<String, DownloadCallImpl>()

    private fun getOrCreateCall(key: String): DownloadCallImpl {
        // A new call is observed and stored before it is returned, so a later lookup with the same
        // key reuses this instance.
        return downloadCalls[key] ?: DownloadCallImpl(key).run {
            observeSuccessForever { onDownloadFinished(key, it) }
                .observeFailureForever { onDownloadError(key, it) }
            downloadCalls[key] = this
            this
        }
    }

    private fun onDownloadFinished(key: String, progress: DownloadProgress) {
        // Removing the entry means the next start for this key builds a fresh call.
        downloadCalls.remove(key)
    }

    private fun onDownloadError(key: String, error: NetworkError) {
        downloadCalls.remove(key)
    }

    private val queued = ArrayList<DownloadTask2>()

    /** Downloads [task]'s URL to its save path (a play list's video while it streams). */
    fun enqueue(task: com.dalritro.pipi.wallpaper.base.DownloadTask) {
        val download = DownloadEngine.create(task.url).setPath(task.savePath)
        download.setListener(object : DownloadListener() {})
        queued.add(download)
        download.start()
    }

    /** Stops every download this manager started. */
    fun clear() {
        queued.forEach { it.pause() }
        queued.clear()
        downloadCalls.values.forEach { it.cancel() }
        downloadCalls.clear()
    }

    override fun getProgress(key: String): Double {
        // An unknown key creates and registers a call here, unlike isDownloading, which returns
        // false without creating one.
        return getOrCreateCall(key).getProgress()
    }

    override fun start(key: String) {
        getOrCreateCall(key).startDownload()
    }

    override fun cancel(key: String) {
        downloadCalls[key]?.cancel()
        downloadCalls.remove(key)
    }

    override fun getDownloadFlow(key: String): DownloadCall<DownloadProgress> {
        return getOrCreateCall(key)
    }

    override fun isDownloading(key: String): Boolean {
        return downloadCalls[key]?.isDownloading() ?: false
    }

    companion object {
        const val TIMEOUT_MILLIS = 10000

        /** The file downloader the download calls run on. */
        @JvmStatic
        fun getInstance(): DownloadEngine = DownloadEngine


        fun sanitizeKey(key: String?): String {
            return if (key.isNullOrEmpty()) "" else DownloadCallImpl.encode(key)
        }

        fun hashKey(key: String): String {
            return DownloadCallImpl.decode(key)
        }

    }
}
