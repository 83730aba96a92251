/*
 * Runs a first-in, first-out queue of downloads through FileDownloader with a cap on how many run
 * at once. addTasks only queues tasks; nothing runs until start is called. start launches tasks
 * from the front while running is below maxThreads. When a task completes, pauses, fails or warns,
 * its FileDownloadListener reports to the Listener and calls finished, which frees a slot and
 * calls start again, so the next waiting task begins.
 */
package unnamed

import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

/**
 * A queue of downloads run through FileDownloader, at most [setMaxThreads] at a time; each task's progress,
 * completion and failure go to the [Listener].
 */
class DownloadQueue(private val listener: Listener?) {

    /** One download: [url] saved to [path]. */
    class Task(val url: String) {
        var path: String = ""
            private set

        fun setPath(path: String): Task {
            this.path = path
            return this
        }
    }

    interface Listener {
        fun onWaiting(task: Task?, current: Int, total: Int)
        fun onComplete(task: Task?)
        fun onError(task: Task?, error: Throwable?)
        fun onProgress(task: Task?, current: Int, total: Int)
        fun onSpeed(task: Task?, current: Int, total: Int)
        fun onCancel(task: Task?)
    }

    private val waiting = ArrayDeque<Task>()
    /**
     * Counts tasks that have started and not yet ended (completed, paused, failed or warned);
     * start lets it grow only up to maxThreads.
     */
    private var running = 0
    private var maxThreads = 1

    /** Makes sure FileDownloader is set up. */
    fun setup() {
        FileDownloader.setup(Utils.getApp())
    }

    fun setMaxThreads(count: Int) {
        // A count of 0 or below becomes 1; with a cap of 0, start would never launch anything.
        maxThreads = count.coerceAtLeast(1)
    }

    fun addTasks(tasks: List<Task>) {
        tasks.forEach { waiting.addLast(it) }
    }

    fun start() {
        synchronized(this) {
            // Example: with maxThreads 2 and five tasks added, start launches the first two and
            // leaves three waiting; each task that ends then pulls in one more.
            while (running < maxThreads && waiting.isNotEmpty()) {
                val task = waiting.removeFirst()
                running++
                listener?.onWaiting(task, 0, 0)
                FileDownloader.getImpl().create(task.url).setPath(task.path).setListener(fileListener(task)).start()
            }
        }
    }

    private fun finished() {
        // The decrement takes the same lock as start's loop, and start then fills the freed slot.
        synchronized(this) { running-- }
        start()
    }

    private fun fileListener(task: Task) = object : FileDownloadListener() {
        override fun pending(t: BaseDownloadTask?, soFar: Int, total: Int) {
            listener?.onWaiting(task, soFar, total)
        }

        override fun progress(t: BaseDownloadTask?, soFar: Int, total: Int) {
            listener?.onProgress(task, soFar, total)
            // The speed is read from FileDownloader's task (0 when it is absent) and is passed
            // alongside the total, not the current count.
            listener?.onSpeed(task, t?.speed ?: 0, total)
        }

        override fun completed(t: BaseDownloadTask?) {
            listener?.onComplete(task)
            finished()
        }

        // A pause is reported as a cancel and frees the slot; the task is not put back in the
        // queue.
        override fun paused(t: BaseDownloadTask?, soFar: Int, total: Int) {
            listener?.onCancel(task)
            finished()
        }

        override fun error(t: BaseDownloadTask?, e: Throwable?) {
            listener?.onError(task, e)
            finished()
        }

        // A warn is reported as an error with a null cause and also frees the slot.
        override fun warn(t: BaseDownloadTask?) {
            listener?.onError(task, null)
            finished()
        }
    }
}
