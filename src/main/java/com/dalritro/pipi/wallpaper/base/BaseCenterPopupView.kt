package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AdBlockChecker

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {
    override fun 想想想想畅想() {
        super.想想想想畅想()
        AdBlockChecker.onPopupDismiss(this)
    }

    override fun 想玩转畅畅玩转畅转畅() {
        super.想玩转畅畅玩转畅转畅()
        AdBlockChecker.onPopupDetach(this)
    }
}
