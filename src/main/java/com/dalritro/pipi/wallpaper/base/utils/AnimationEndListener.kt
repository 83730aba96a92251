/*
 * Clears the animation from the given view when it ends; the start and repeat callbacks do
 * nothing.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.view.View
import android.view.animation.Animation

/**
 * 监听动画结束
 */
class AnimationEndListener(private val view: View) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        view.clearAnimation()
    }
    override fun onAnimationRepeat(animation: Animation) {}
}
