package unnamed

import com.dalritro.pipi.wallpaper.charge.ChargeAnimType

/** Whether the charging animation is on and which kind it is. */
class ChargeAnimState {
    var enabled: Boolean = false
    var type: ChargeAnimType = ChargeAnimType.VIDEO
}
