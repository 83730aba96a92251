/*
 * Full-screen popup that shows a permission hint message. The companion's show dismisses any
 * dialog it shows first, then builds and shows a new one.
 */
package com.dalritro.pipi.wallpaper.base.dialog

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.enums.PopupAnimation
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import java.lang.ref.WeakReference
import unnamed.DialogFactory

class PermissionHintDialog(
    var mContext: Context, var info: String
) : BaseFullScreenPopupView(mContext) {

    companion object {
        /**
         * Held weakly, so this reference alone does not keep a dismissed dialog alive.
         * dismissCurrent clears it.
         */
        private var instance: WeakReference<PermissionHintDialog>? = null

        fun dismissCurrent() {
            instance?.get()?.dismiss()
            instance = null
        }

        fun show(context: Context, info: String) {
            dismissCurrent()
            val dialog = PermissionHintDialog(context, info)

            DialogFactory.DialogBuilder(context).setPopupType(
                0
            ).setAnimation(PopupAnimation.NoAnimation).setCustomView(dialog).show()
            // Recorded only after showing, so the dismissCurrent call above never targets the new
            // dialog.
            instance = WeakReference(dialog)
        }
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvMessage).text = info
    }

    override fun getImplLayoutId(): Int =
        R.layout.layout_permission_warning_dialog
}
