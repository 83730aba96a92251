/*
 * Shows a centered hint popup before the first wallpaper set. The close icon only dismisses it,
 * while the confirm button dismisses it and then notifies an optional listener, which callers
 * attach through the chaining setter before showing the popup.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import kotlinx.android.synthetic.main.layout_dialog_first_set_wallpaper_hint.view.*

/**
 * 首次设置壁纸提示弹窗
 */
class FirstSetWallpaperDialog(mContext: Context) : BaseCenterPopupView(mContext) {

    interface OnSureClickListener {
        fun onSure()
    }

    var clickListener: OnSureClickListener? = null

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_first_set_wallpaper_hint
    }

    override fun onCreate() {
        super.onCreate()
        // 关闭
        imgFirstSetWallPaperClose.setOnClickListener(View.OnClickListener { view ->
            dismiss()
        })

        // 确定
        tvFirstSetWallPaperSure.setOnClickListener(View.OnClickListener { view ->
            dismiss()
            // Runs after dismiss, and does nothing when no listener was attached.
            clickListener?.onSure()
        })
    }

    fun withClickListener(listener: OnSureClickListener): FirstSetWallpaperDialog {
        clickListener = listener
        return this
    }
}
