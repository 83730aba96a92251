package unnamed

import com.liulishuo.filedownloader.util.FileDownloadUtils

/** Keys of the download calls: [encode] gives the local file a URL downloads to, [decode] the key's hash. */
object Codec {
    @JvmStatic
    fun encode(url: String): String = FileDownloadUtils.getDefaultSaveFilePath(url)

    @JvmStatic
    fun decode(key: String): String = FileDownloadUtils.md5(key)
}
