package unnamed

import android.app.Activity
import com.blankj.utilcode.constant.PermissionConstants
import com.blankj.utilcode.util.PermissionUtils

/** Asks for the storage permission that picking pictures and videos needs. */
object PermissionHelper2 {

    @JvmStatic
    fun requestPermission(activity: Activity, callback: PermissionUtils.SimpleCallback) {
        if (activity.isFinishing) return
        PermissionUtils.permission(PermissionConstants.STORAGE).callback(callback).request()
    }
}
