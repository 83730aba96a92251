package com.dalritro.pipi.wallpaper.base.utils.media

/** Why a picture or video could not be saved to the gallery: [DOWNLOAD] it could not be fetched, [WRITE] stored. */
class MediaSaveError(val code: Int, val message: String?) {
    companion object {
        const val DOWNLOAD = 1
        const val WRITE = 2
    }
}
