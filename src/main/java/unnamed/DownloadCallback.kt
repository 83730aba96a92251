package unnamed

import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError

/** The end of a save to the gallery (MediaDownloader). */
interface DownloadCallback {
    fun onSuccess()

    fun onError(error: MediaSaveError)
}
