/*
 * Shows a screen-sized centered popup with three choices (cancel, watch an ad, VIP unlock) and
 * hands the chosen SetType to onResult before closing itself. The companion show wraps it in
 * DialogFactory, and onCreate binds the layout and swaps the ivSound image when soundSet is true.
 */
package com.dalritro.pipi.wallpaper.charge_theme.dialog_set

import android.content.Context
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.databinding.DialogChargeThemeSetBinding
import unnamed.DialogFactory

/**
 * 充电动画设置弹窗
 */
class ChargeThemeSetDialog(
    context: Context,
    private val soundSet: Boolean = false, //为true时使用声音设置的背景图
    private val onResult: (SetType) -> Unit
) : BaseCenterPopupView(context) {
    /**
     * Width and height limits are both the full screen size, so the popup may grow to cover the
     * whole screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun getMaxHeight(): Int {
        return ScreenUtils.getScreenHeight()
    }

    override fun getImplLayoutId() = R.layout.dialog_charge_theme_set

    override fun onCreate() {
        DialogChargeThemeSetBinding.bind(popupImplView).apply {
            if (soundSet) {
                ivSound.setImageResource(R.mipmap.bg_dialog_sound_set)
            }

            // Each button runs the callback first and only then dismisses, so onResult executes
            // while the popup is still showing.
            btnCancel.setOnClickListener {
                onResult.invoke(SetType.cancel)
                dismiss()
            }
            btnWatchAd.setOnClickListener {
                onResult.invoke(SetType.watchAd)
                dismiss()
            }
            btnVipUnlock.setOnClickListener {
                onResult.invoke(SetType.vipUnlock)
                dismiss()
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            soundSet: Boolean,
            onResult: (SetType) -> Unit
        ) {
            DialogFactory.DialogBuilder(context)
                .asCustom(ChargeThemeSetDialog(context, soundSet, onResult))
                .show()
        }
    }
}
