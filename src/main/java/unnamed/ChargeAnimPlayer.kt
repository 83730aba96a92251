package unnamed

import android.content.Context
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.charge.ChargeAnimType

/** One style of the charging overlay: builds its view, shows the battery level, pauses and releases. */
interface ChargeAnimPlayer {
    fun getStyleType(): ChargeAnimType
    fun createView(context: Context): ViewGroup
    fun getRootView(): ViewGroup?
    fun refresh(context: Context)
    fun pause()
    fun updateTimeAndCharge(charge: Int)
    fun release()
}
