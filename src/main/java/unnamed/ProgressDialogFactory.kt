/*
 * Supplies the loading dialog shown for an activity. The default returns a ProgressDialog whose
 * message comes from the library's string resource. DEFAULT exposes that singleton to Java as a
 * static field.
 */
package unnamed

import android.app.Dialog
import android.app.ProgressDialog
import androidx.fragment.app.FragmentActivity
import com.drake.net.R

interface ProgressDialogFactory {
    fun createDialog(activity: FragmentActivity): Dialog

    /**
     * 默认的加载框
     */
    object DefaultProgressDialogFactory : ProgressDialogFactory {
        override fun createDialog(activity: FragmentActivity): Dialog {
            return ProgressDialog(activity).apply {
                setMessage(activity.getString(R.string.net_dialog_msg))
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT = DefaultProgressDialogFactory
    }
}
