package unnamed

import com.dalritro.pipi.wallpaper.base.utils.media.MediaSaveError

/** The outcome of saving a picture from the net to the gallery ([MediaDownloader]), heard on the main thread. */
interface DownloadCallback {
    fun onSuccess()

    fun onError(error: MediaSaveError)
}
