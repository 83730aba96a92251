package unnamed

import android.content.Context
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.charge.ChargeAnimType

/** One style of the charging animation window (video or Lottie): builds its view and follows the battery. */
interface ChargeAnimPlayer {
    fun getStyleType(): ChargeAnimType
    fun createView(context: Context): ViewGroup
    fun getRootView(): ViewGroup?
    fun refresh(context: Context)
    fun updateTimeAndCharge(charge: Int)
    fun pause()
    fun release()
}
