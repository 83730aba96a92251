/*
 * Shows a centered popup asking the user to turn on the floating-window permission. The close icon
 * and the open button both dismiss it; the open button also plays a voice hint and then calls the
 * optional FloatPermissionCallback. Event reporting happens only when sceneType is 0; it covers
 * each button tap and onDismiss. The open button gets a rounded theme-colored background only
 * after privacy has been confirmed, and otherwise keeps the layout's own background.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import androidx.core.content.ContextCompat
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.VoiceHintHelper
import kotlinx.android.synthetic.main.layout_request_float_permission_dialog.view.*
import unnamed.DensityUtils
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * Description: 悬浮窗权限开通弹窗
 */

class RequestFloatPermissionDialog(context: Context, callback: FloatPermissionCallback? = null, sceneType: Int = -1) : BaseCenterPopupView(context) {

    var mContext = context
    var callback = callback
    /**
     * Defaults to -1 when not passed. Only the value 0 turns on reporting in onDismiss and in both
     * click handlers.
     */
    var sceneType = sceneType // 弹窗触发场景


    // 弹窗关闭时上报事件
    override fun onDismiss() {
        super.onDismiss()

        // The check is on sceneType, so dialogs opened from any other scene close without
        // reporting anything.
        if (sceneType == 0) {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    actionType = StringCipher.decode("")
                )
            )
        }
    }


    override fun onCreate() {
        super.onCreate()

        // 关闭
        contentView.imgClose.setOnClickListener {
            if (sceneType == 0) {
                EventTracker.track(
                    StringCipher.decode(""),
                    EventTracker.buildParams(
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode("")
                    )
                )
            }
            dismiss()
        }

        // 开通悬浮窗
        contentView.tvOpen.setOnClickListener {
            if (sceneType == 0) {
                EventTracker.track(
                    StringCipher.decode(""),
                    EventTracker.buildParams(
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode("")
                    )
                )
            }

            // Dismiss is requested before the voice hint and the callback run. Because callback is
            // nullable, a dialog built without one only dismisses and plays the hint.
            dismiss()
            VoiceHintHelper.playVoiceHint(context, VoiceHintHelper.SceneType.FLOAT)
            callback?.onConfirm()
        }

        // The radius is 24 dp converted to pixels, for example 72 px at a density of 3.
        if (AppManager.isPrivacyConfirmed()) {
            val background = DrawableCreator.Builder()
                .setSolidColor(ContextCompat.getColor(contentView.context, R.color.theme_color_nature))
                .setCornersRadius(DensityUtils.dp2px(24, contentView.context).toFloat())
                .build()
            tvOpen.background = background
        }
    }


    // 回调
    interface FloatPermissionCallback {
        /**
         * Invoked only from the open button's handler, after dismiss and the voice hint.
         */
        fun onConfirm()
    }


    override fun getImplLayoutId(): Int {
        return R.layout.layout_request_float_permission_dialog
    }
}
