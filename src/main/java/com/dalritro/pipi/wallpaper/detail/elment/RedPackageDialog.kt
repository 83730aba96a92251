/*
 * A full-width center popup that shows a red package first in a closed state and then, after
 * imgOpen is tapped, in an opened state. The use button clears call2CloseDialog, calls onConfirm,
 * then dismisses, so onDismiss skips close(). Every other dismissal, including the close button,
 * reports close(). The amount and description come from redPackage and are blank when it is null.
 * Each tap is tracked before its action.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 红包弹窗
 */
class RedPackageDialog(
    var mContext: Context, var callback: RedPackageCallback? = null,
    var redPackage: RedPackage?
) :
    BaseCenterPopupView(mContext) {

    /**
     * Stays true until use is tapped. onDismiss reads it to decide whether to call close().
     */
    var call2CloseDialog = true

    /**
     * Width and max width both equal the screen width, so the popup spans the whole screen.
     */
    override fun getPopupWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_dialog_red_package
    }

    override fun onCreate() {
        super.onCreate()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""),
                actionType = StringCipher.decrypt("")
            )
        )

        // A null redPackage, or a null amount or description, leaves the text empty.
        findViewById<TextView>(R.id.tvPrice).text = redPackage?.getAmount() ?: ""
        findViewById<TextView>(R.id.tvHint).text = redPackage?.getRedPackageDes() ?: ""

        //开启按钮点击的时候
        findViewById<LottieAnimationView>(R.id.imgOpen).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            )
            // Only swaps views; the dialog stays open.
            showOpenedState()
        }
        //使用按钮点击的时候
        findViewById<LottieAnimationView>(R.id.tvUse).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            )
            // Must be cleared before dismiss(), otherwise onDismiss would also call close().
            call2CloseDialog = false
            callback?.onConfirm()
            dismiss()
        }
        //关闭弹窗的时候
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")
                )
            )
            // call2CloseDialog is still true here, so onDismiss calls close().
            dismiss()
        }
    }

    /**
     * A one-way swap: closed-state views are hidden, the price and use button are shown, and the
     * background changes. Nothing here restores the closed state.
     */
    private fun showOpenedState() {
        findViewById<ImageView>(R.id.imgCloseStateTitle).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.imgOpen).visibility = View.GONE
        findViewById<TextView>(R.id.tvHint).visibility = View.GONE

        findViewById<TextView>(R.id.tvOpenStateTitle).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.llPrice).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.tvUse).visibility = View.VISIBLE

        findViewById<RelativeLayout>(R.id.rlRootView).setBackgroundResource(R.mipmap.open_state_red_package)   //开启后状态的图片
    }

    override fun onDismiss() {
        super.onDismiss()
        // Reached by the close button and by any dismissal other than use.
        if (call2CloseDialog) {
            //未点击使用按钮，监听关闭事件
            callback?.close()
        }
    }

    interface RedPackageCallback {
        //关闭
        fun close()

        fun onCancel()

        fun onConfirm()
    }
}
