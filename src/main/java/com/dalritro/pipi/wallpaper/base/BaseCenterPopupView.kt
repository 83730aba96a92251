package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AdBlockChecker

open class BaseCenterPopupView(mContext: Context) : CenterPopupView(mContext) {
    override fun dismiss() {
        super.dismiss()
        AdBlockChecker.onPopupDismiss(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdBlockChecker.onPopupDetach(this)
    }

    /** Finds a view of this popup (subclasses cache what they find). */
    open fun findViewCached(id: Int): android.view.View? = findViewById(id)

    /** Forgets the views [findViewCached] cached. */
    open fun clearViewCache() {}
}
