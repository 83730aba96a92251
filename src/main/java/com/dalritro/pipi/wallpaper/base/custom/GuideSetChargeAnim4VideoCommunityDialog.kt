/*
 * Full-screen guide popup that plays a finger animation over the charge icon. Tapping the icon
 * calls onConfirm and closes the popup, while tapping anywhere else only closes it.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView

class GuideSetChargeAnim4VideoCommunityDialog(
    context: Context,
    var callback: ChargeGuideCallback? = null
) : BaseFullScreenPopupView(context) {


    var mContext: Context = context

    override fun getImplLayoutId() = R.layout.guide_set_charge_anim_for_video_community

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgChargeGuideFinger)?.visibility = VISIBLE
        AnimationUtils.loadAnimation(mContext, R.anim.charge_detail_guide).also {
            findViewById<ImageView>(R.id.imgChargeGuideFinger).startAnimation(it)
        }
        contentView.setOnClickListener {
            dismiss()
        }
        contentView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            // The callback is optional, and with none set the tap still closes the popup.
            callback?.onConfirm()
            dismiss()
        }


        // 3秒后仍在显示则自动关闭
        findViewById<ImageView>(R.id.imgChargeGuideFinger)?.postDelayed({
            // Runs 3000 ms after onCreate on the finger view's queue, and the isShow check stops a
            // popup already closed by a tap from being dismissed again.
            if (isShow()) {
                dismiss()
            }
        }, 3000)

    }

    interface ChargeGuideCallback {
        fun onProgress(p: Int)
        fun onConfirm()
    }

}
