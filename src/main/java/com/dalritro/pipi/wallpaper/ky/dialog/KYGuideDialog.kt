/*
 * Shows a full-screen guide popup in which the confirm view only dismisses, while the video image
 * starts WebViewActivity with the stored context before dismissing. A boolean flag, true by
 * default, is only stored and returned through its getter and setter for callers to consult.
 */
package com.dalritro.pipi.wallpaper.ky.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.web.WebViewActivity
import kotlinx.android.synthetic.main.guide_ku_yin.view.*

class KYGuideDialog(mContext: Context) : BaseFullScreenPopupView(mContext) {
    interface DialogCloseListener {
        fun close()
    }

    override fun getImplLayoutId(): Int = R.layout.guide_ku_yin

    override fun onCreate() {
        super.onCreate()

        // sureView is a synthetic view property on this popup, so it resolves only after the
        // layout has been inflated, which is why the listeners are set here in onCreate.
        sureView.setOnClickListener {
            onSureClick(it)
        }

        findViewById<ImageView>(R.id.imgVideo).setOnClickListener {
            onVideoClick(it)
        }
    }

    var mContext = mContext

    private var showAd4GuideDismiss = true

    private fun onSureClick(view: View) {
        dismiss()
    }

    private fun onVideoClick(view: View) {
        WebViewActivity.start(mContext)
        dismiss()
    }

    fun isShowAd4GuideDismiss(): Boolean {
        return showAd4GuideDismiss
    }

    fun setShowAd4GuideDismiss(showAd4GuideDismiss: Boolean) {
        this.showAd4GuideDismiss = showAd4GuideDismiss
    }


}
