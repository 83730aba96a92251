package unnamed

import android.content.Context
import android.telephony.TelephonyManager
import com.blankj.utilcode.util.DeviceUtils

/** Device facts sent with the app's reports: SIM state, signal (network type) and device type. */
object SystemInfoHelper {

    /** 1 when a ready SIM is in the device, 0 otherwise. */
    @JvmStatic
    fun getSimInfo(context: Context): Int {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return 0
        return if (tm.simState == TelephonyManager.SIM_STATE_READY) 1 else 0
    }

    /** The data network type (TelephonyManager.NETWORK_TYPE_*), 0 when unknown or not allowed. */
    @JvmStatic
    fun getSignalInfo(context: Context): Int {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return 0
        return try {
            @Suppress("DEPRECATION")
            tm.networkType
        } catch (e: SecurityException) {
            0
        }
    }

    /** 1 for a tablet, 0 for a phone. */
    @JvmStatic
    fun getDeviceType(): Int = if (DeviceUtils.isTablet()) 1 else 0
}
