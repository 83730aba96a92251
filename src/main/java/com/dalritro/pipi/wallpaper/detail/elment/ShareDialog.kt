/*
 * Bottom sheet with two share icons, each passing its own integer to ShareManager.shareWebpage,
 * plus a cancel text that closes the sheet.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.ShareManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 分享
 */
class ShareDialog(
    var mContext: Context,
    var belongType: Int = 0,
    var wallPaperBean: WallPaperBean? = null
) : BaseBottomPopupView(mContext) {

    override fun onCreate() {
        super.onCreate()
        // Passing 0 or 1 selects the share target inside ShareManager. Neither share listener
        // calls dismiss, so the sheet stays open after sharing.
        bottomPopupContainer.findViewById<ImageView>(R.id.imgShareWxChat).setOnClickListener {
            ShareManager.shareWebpage(mContext, 0)
        }

        bottomPopupContainer.findViewById<ImageView>(R.id.imgShareWxFriends).setOnClickListener {
            ShareManager.shareWebpage(mContext, 1)
        }

        bottomPopupContainer.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_share

    }

    /**
     * This override and onDismiss only delegate, so closing behaves exactly as it does in
     * BaseBottomPopupView.
     */
    override fun dismiss() {
        super.dismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
    }
}
