package unnamed

import android.os.SystemClock
import com.lxj.xpopup.core.BasePopupView

/**
 * Holds back full-screen and interstitial ads for a moment after a popup closes or a rewarded video ends, so
 * an ad does not appear under the user's finger right after that.
 */
object AdBlockChecker {

    private const val BLOCK_MILLIS = 2000L

    @Volatile
    private var blockedUntil = 0L

    private fun block() {
        blockedUntil = SystemClock.elapsedRealtime() + BLOCK_MILLIS
    }

    @JvmStatic
    fun onPopupDismiss(popup: BasePopupView) = block()

    @JvmStatic
    fun onPopupDetach(popup: BasePopupView) = block()

    /** A rewarded video has ended. */
    @JvmStatic
    fun check() = block()

    @JvmStatic
    fun isBlocked(): Boolean = SystemClock.elapsedRealtime() < blockedUntil
}
