/*
 * A single shared holder for the download records: each getStore call wraps FileDownloader's
 * current database instance in a new DownloadStore.
 */
package unnamed

import com.liulishuo.filedownloader.download.CustomComponentHolder

/** Reaches FileDownloader's download records. */
class StoreHolder private constructor() {
    fun getStore(): DownloadStore = DownloadStore(CustomComponentHolder.getImpl().databaseInstance)

    companion object {
        private val INSTANCE = StoreHolder()

        @JvmStatic
        fun getInstance(): StoreHolder = INSTANCE
    }
}
