package unnamed

import com.blankj.utilcode.util.RomUtils

/** vivo devices report a changed wallpaper/notification state late: the sound guide checks once more there. */
object VivoChecker {
    fun shouldHandleVivo(): Boolean = RomUtils.isVivo()
}
