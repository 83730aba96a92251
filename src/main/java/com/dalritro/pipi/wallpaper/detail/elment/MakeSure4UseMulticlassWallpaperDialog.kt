/*
 * Asks the user to confirm applying a multi-category wallpaper in a centered popup that back press
 * and outside touches cannot close, so the user must choose through its buttons. Close and cancel
 * both report through closeCallBack, apply reports through useCallback, and each path calls its
 * callback before dismissing.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import kotlinx.android.synthetic.main.dialog_make_sure_use_multiclass_wallpaper.view.*

import unnamed.DialogFactory

/**
 * 使用多类壁纸确认弹窗
 */
class MakeSure4UseMulticlassWallpaperDialog(var activity: Activity, var closeCallBack: () -> Unit, var useCallback: () -> Unit) : BaseCenterPopupView(activity) {

    companion object {
        fun show(activity: Activity, closeCallBack: () -> Unit, useCallback: () -> Unit) {
            DialogFactory.DialogBuilder(activity)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDialog(MakeSure4UseMulticlassWallpaperDialog(activity, closeCallBack, useCallback))
                .show()
        }
    }

    override fun onCreate() {
        super.onCreate()
        imgClose.setOnClickListener(View.OnClickListener { view ->
            // 点击关闭按钮，关闭弹窗
            closeCallBack.invoke()
            // Exactly one callback fires per button press, so callers see close and cancel the
            // same way.
            dismiss()
        })

        tvCancel.setOnClickListener(View.OnClickListener { view ->
            // 点击取消按钮，关闭弹窗
            closeCallBack.invoke()
            dismiss()
        })

        tvApply.setOnClickListener(View.OnClickListener { view ->
            // 点击应用按钮
            useCallback.invoke()
            dismiss()
        })
    }

    /**
     * Caps the width at screen width minus 48dp. For example, a 1080px screen at 3x density gives
     * 1080 - 144 = 936px.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_use_multiclass_wallpaper
    }
}
