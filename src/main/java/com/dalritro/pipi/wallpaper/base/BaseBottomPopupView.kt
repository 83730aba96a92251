package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import unnamed.AdBlockChecker

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {
    override fun 想想想想畅想() {
        AdBlockChecker.onPopupDismiss(this)
        postToMain { super.想想想想畅想() }
    }

    override fun 想玩转畅畅玩转畅转畅() {
        super.想玩转畅畅玩转畅转畅()
        AdBlockChecker.onPopupDetach(this)
    }
}
