package com.dalritro.pipi.wallpaper.base

import android.content.Context
import com.lxj.xpopup.impl.FullScreenPopupView
import unnamed.AdBlockChecker

open class BaseFullScreenPopupView(mContext: Context) : FullScreenPopupView(mContext) {
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        AdBlockChecker.onPopupDetach(this)
    }

    override fun onDismiss() {
        super.onDismiss()
        AdBlockChecker.onPopupDismiss(this)
    }

    /** Finds a view of this popup (subclasses cache what they find). */
    open fun findViewCached(id: Int): android.view.View? = findViewById(id)

    /** Forgets the views [findViewCached] cached. */
    open fun clearViewCache() {}
}
