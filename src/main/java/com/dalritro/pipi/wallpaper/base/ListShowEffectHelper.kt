package com.dalritro.pipi.wallpaper.base

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.base.bean.BaseBean

/**
 * The show effect of a list item: the item's Lottie view plays the animation its layout gives it and is hidden
 * when there is none (the list items name no other effect).
 */
object ListShowEffectHelper {

    fun applyEffect(view: LottieAnimationView?, bean: BaseBean) {
        view ?: return
        if (view.composition == null) {
            view.cancelAnimation()
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        if (!view.isAnimating) view.playAnimation()
    }

    /** The same, as the magic list calls it. */
    fun bind(view: LottieAnimationView?, bean: BaseBean) = applyEffect(view, bean)
}
