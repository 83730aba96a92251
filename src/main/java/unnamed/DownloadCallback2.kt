package unnamed

/**
 * Progress and outcome of a download by [com.dalritro.pipi.wallpaper.detail.DownloadHelper]. The helper calls
 * [onStart], [onProgress], then [onSuccess] or [onFail]; a receiver overrides whichever of the names it uses:
 * [onSuccess] hands on to [onFileReady], [onFail] to [onFailure], [onFailed] and [onError].
 */
interface DownloadCallback2<T> {
    fun onStart() {}

    fun onProgress(current: Int, total: Int) {}

    fun onSuccess(data: T) {
        onFileReady(data)
    }

    fun onFileReady(data: T) {}

    fun onFail() {
        onFailure()
    }

    fun onFailure() {
        onFailed()
    }

    fun onFailed() {
        onError()
    }

    fun onError() {}
}
