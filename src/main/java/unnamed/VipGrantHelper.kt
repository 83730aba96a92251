package unnamed

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils

/**
 * The launch paywall is offered once a day: after it was shown ([onVipGranted]) the launch goes on with the splash
 * ad instead ([isBlocked]) until the next day.
 */
object VipGrantHelper {
    private const val KEY_LAST_DAY = "vip_grant_last_day"

    private fun today(): String = TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd")

    fun isBlocked(): Boolean = SPUtils.getInstance().getString(KEY_LAST_DAY, "") == today()

    fun onVipGranted() {
        SPUtils.getInstance().put(KEY_LAST_DAY, today())
    }
}
