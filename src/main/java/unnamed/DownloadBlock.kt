package unnamed

import com.liulishuo.filedownloader.model.ConnectionModel

/** One connection's block of a split download. */
class DownloadBlock(val model: ConnectionModel) {
    companion object {
        /** Bytes downloaded over all [blocks]. */
        @JvmStatic
        fun sumOffset(blocks: List<DownloadBlock>): Long = ConnectionModel.getTotalOffset(blocks.map { it.model })
    }
}
