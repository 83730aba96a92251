package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioBean

/**
 * One sound of the desktop-audio list (DesktopHotAudioDialog, DesktopAudioPlayView) with its playing and
 * download state as the player and downloader report it (VoiceState, VoiceProgress).
 */
class AudioItem(val bean: DesktopAudioBean) {
    var isPlaying: Boolean = false
    var isDownloading: Boolean = false

    /** Download progress in percent. */
    var progress: Int = 0
    val downloadProgress: Int get() = progress

    fun bean(): DesktopAudioBean = bean
}
