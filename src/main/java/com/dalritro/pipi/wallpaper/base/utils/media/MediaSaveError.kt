package com.dalritro.pipi.wallpaper.base.utils.media

/** Why saving a picture from the net to the gallery failed: it could not be fetched, or not be written. */
enum class MediaSaveError {
    DOWNLOAD_FAILED,
    SAVE_FAILED
}
