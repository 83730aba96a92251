/*
 * Wraps one FileDownloader BaseDownloadTask behind a chainable builder: path, headers, progress
 * callback pacing and auto retry are set on the wrapped task, and each setter returns this
 * wrapper. setListener turns FileDownloader's large-file callbacks into DownloadListener calls and
 * sends most events twice, once in the Long form and once in the short form. That way a listener
 * that overrides either family is heard. start and pause pass straight to the wrapped task.
 */
package unnamed

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadLargeFileListener

/** One file download over FileDownloader: where from, where to, who hears it. */
class DownloadTask2(val task: BaseDownloadTask) {
    private var listener: DownloadListener? = null

    fun url(url: String?): DownloadTask2 = this

    fun path(path: String): DownloadTask2 = setPath(path)

    fun setPath(path: String): DownloadTask2 = apply { task.setPath(path) }

    fun addHeader(name: String, value: String): DownloadTask2 = apply {
        // A header with an empty name is dropped instead of being passed to the task.
        if (name.isNotEmpty()) task.addHeader(name, value)
    }

    fun setCallbackProgressMinInterval(millis: Int): DownloadTask2 = apply { task.setCallbackProgressMinInterval(millis) }

    fun setCallbackProgressTimes(times: Int): DownloadTask2 = apply { task.setCallbackProgressTimes(times) }

    /** FileDownloader picks its own buffer: kept for the callers. */
    fun setBufferSize(size: Int): DownloadTask2 = this

    /** Retries a dropped download (FileDownloader resumes from what it has). */
    fun setAutoResume(resume: Boolean): DownloadTask2 = apply { if (resume) task.setAutoRetryTimes(3) }

    fun listener(listener: DownloadListener): DownloadTask2 = setListener(listener)

    fun setListener(listener: DownloadListener): DownloadTask2 = apply {
        this.listener = listener
        // Inside the anonymous listener, this means the FileDownloadLargeFileListener, so the
        // wrapper is captured as self and handed to every callback.
        val self = this
        task.setListener(object : FileDownloadLargeFileListener() {
            override fun pending(t: BaseDownloadTask, soFar: Long, total: Long) {
                listener.onPending(self, soFar, total)
            }

            override fun started(t: BaseDownloadTask) {
                listener.onStarted(self)
            }

            override fun connected(t: BaseDownloadTask, etag: String?, isContinue: Boolean, soFar: Long, total: Long) {
                listener.onConnected(self, soFar, total)
                // The Int form is the Long narrowed with toInt, which keeps only the low 32 bits:
                // a 3,000,000,000-byte total arrives as -1,294,967,296.
                listener.onConnected(self, soFar.toInt(), total.toInt())
            }

            override fun progress(t: BaseDownloadTask, soFar: Long, total: Long) {
                listener.onProgress(self, soFar, total)
                listener.onProgress(self, soFar.toInt(), total.toInt())
            }

            override fun retry(t: BaseDownloadTask, ex: Throwable?, retryingTimes: Int, soFar: Long) {
                // Retry exists only in the short form, with the same toInt narrowing of soFar; the
                // exception is not passed on.
                listener.onRetry(self, retryingTimes, soFar.toInt())
            }

            override fun paused(t: BaseDownloadTask, soFar: Long, total: Long) {
                listener.onPaused(self)
                // A short-form listener hears a pause as onCancelled.
                listener.onCancelled(self)
            }

            override fun completed(t: BaseDownloadTask) {
                listener.onCompleted(self)
                listener.onComplete(self)
            }

            override fun error(t: BaseDownloadTask, e: Throwable) {
                listener.onError(self, e)
                listener.onFailure(self, e)
            }

            // FileDownloader's warn reaches neither callback family.
            override fun warn(t: BaseDownloadTask) {}
        })
    }

    val targetFilePath: String
        get() = task.targetFilePath

    val isRunning: Boolean
        /**
         * The JVM name is needed because the getter would otherwise compile to isRunning(), the
         * same signature as the function below.
         */
        @JvmName("isRunningValue") get() = task.isRunning

    fun isRunning(): Boolean = task.isRunning

    val id: Int
        /**
         * Renamed for the same reason: the getter would otherwise clash with getId().
         */
        @JvmName("idValue") get() = task.id

    fun getId(): Int = task.id

    fun start(): Int = task.start()

    fun pause(): Boolean = task.pause()
}
