package unnamed

/**
 * Hears one file download (DownloadTask2). Two families of callbacks are sent: the short one (onConnected,
 * onProgress and onRetry with Int byte counts, onCancelled, onFailure, onComplete) and the long one (onPending,
 * onStarted, onConnected and onProgress with Long byte counts, onPaused, onError, onCompleted); override either.
 */
abstract class DownloadListener {
    open fun onConnected(task: DownloadTask2, soFar: Int, total: Int) {}
    open fun onProgress(task: DownloadTask2, soFar: Int, total: Int) {}
    open fun onRetry(task: DownloadTask2, retryingTimes: Int, soFar: Int) {}
    open fun onCancelled(task: DownloadTask2) {}
    open fun onFailure(task: DownloadTask2, e: Throwable) {}
    open fun onComplete(task: DownloadTask2) {}

    open fun onPending(task: DownloadTask2, soFar: Long, total: Long) {}
    open fun onStarted(task: DownloadTask2) {}
    open fun onConnected(task: DownloadTask2, soFar: Long, total: Long) {}
    open fun onProgress(task: DownloadTask2, soFar: Long, total: Long) {}
    open fun onPaused(task: DownloadTask2) {}
    open fun onError(task: DownloadTask2, e: Throwable) {}
    open fun onCompleted(task: DownloadTask2) {}
}
