package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import unnamed.AdBlockChecker

open class BaseBottomPopupView(mContext: Context) : BottomPopupView(mContext) {
    override fun dismiss() {
        AdBlockChecker.onPopupDismiss(this)
        postToMain { super.dismiss() }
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
