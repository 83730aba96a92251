package unnamed

import android.app.Activity
import com.blankj.utilcode.util.ActivityUtils
import com.dalritro.pipi.wallpaper.base.LoadingDialog
import java.lang.ref.WeakReference

/**
 * LoadingDialog弹窗
 */
object LoadingDialogHelper{
    /** The helper itself, for callers that reach it as a Java-style singleton. */
    val instance: LoadingDialogHelper
        get() = this

    private var dialogRef: WeakReference<LoadingDialog>? = null

    /**
     * 显示加载弹窗
     * @param activity 上下文
     * @param title 标题
     */
    fun show(title: String = "", activity: Activity? = null): Unit {
        dismiss()
        val context: Activity = activity ?: ActivityUtils.getTopActivity()
        val dialog = LoadingDialog(context,title)
        dialogRef = WeakReference(dialog)
        DialogFactory.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(dialogRef?.get())
            .show()
    }

    /**
     * 关闭弹窗
     */
    fun dismiss(): Unit {
        dialogRef?.get()?.dismiss()
        dialogRef = null
    }
}
