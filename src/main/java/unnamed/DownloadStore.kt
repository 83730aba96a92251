package unnamed

import com.liulishuo.filedownloader.database.FileDownloadDatabase
import com.liulishuo.filedownloader.model.FileDownloadModel

/** FileDownloader's record of downloads: each task's bytes and, for split downloads, its blocks. */
class DownloadStore(private val database: FileDownloadDatabase) {
    fun find(id: Int): FileDownloadModel? = database.find(id)

    fun findBlocks(id: Int): List<DownloadBlock>? = database.findConnectionModel(id)?.map { DownloadBlock(it) }
}
