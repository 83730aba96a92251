package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.lxj.xpopup.core.BasePopupView

/** Removes popups that were dismissed but are still hanging on the activity's window. */
object AppHolder {
    fun dismissInvalidView(activity: Activity) {
        val decor = activity.window?.decorView as? ViewGroup ?: return
        for (i in decor.childCount - 1 downTo 0) {
            val child = decor.getChildAt(i)
            if (child is BasePopupView && child.isDismiss) {
                decor.removeView(child)
            }
        }
    }
}
