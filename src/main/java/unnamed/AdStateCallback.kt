package unnamed

import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum

/** Told each state an ad goes through. */
interface AdStateCallback {
    fun call(adStateEnum: AdStateEnum)
}
