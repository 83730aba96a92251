package unnamed

import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.FileDownloader

/** The file downloader (FileDownloader, set up on first use): makes download tasks and reports their bytes. */
object DownloadEngine {
    private var setUp = false

    private fun impl(): FileDownloader {
        if (!setUp) {
            FileDownloader.setup(Utils.getApp())
            setUp = true
        }
        return FileDownloader.getImpl()
    }

    /** A download of [url] (give it a path and a listener, then start it). */
    fun create(url: String?): DownloadTask2 = DownloadTask2(impl().create(url ?: ""))

    fun url(url: String?): DownloadTask2 = create(url)

    fun getSoFar(id: Int): Long = impl().getSoFar(id)

    fun getTotal(id: Int): Long = impl().getTotal(id)
}
