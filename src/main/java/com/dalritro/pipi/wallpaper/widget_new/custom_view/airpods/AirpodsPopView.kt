/*
 * Shows an AirpodsView card inside a full-size clickable frame. show slides the card in, and
 * dismiss (or a tap on the frame outside the card) slides it back out and then calls
 * onDismissListener. The setters pass style, battery and name straight to the inner AirpodsView,
 * whose setStyleByCode must run before the other setters have any effect. The view never hides or
 * removes itself; that is left to the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.airpods

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import unnamed.StringCipher

/** 仿苹果的airpods */
class AirpodsPopView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * First read in init, after the layout has been inflated; lazy keeps whatever that first
     * lookup returns, so reading it earlier would cache a missing view.
     */
    private val airpodsView by lazy { findViewById<AirpodsView>(R.id.airpodsView) }
    var onDismissListener: OnDismissListener? = null


    init {
        LayoutInflater.from(context).inflate(R.layout.view_airpods_pop, this)
        airpodsView.setOnClickListener(::onAirpodsClicked)
        // Any tap on the frame that the card does not consume starts an animated dismiss.
        setOnClickListener(::onRootClicked)
    }

    /**
     * Replaces the card's no-op listener with a debounced one, so a burst of quick taps runs
     * clickListener once and taps still stop at the card instead of reaching the frame.
     */
    fun setAirpodsViewClickListener(clickListener: OnClickListener) {
        ClickUtils.applySingleDebouncing(airpodsView, clickListener)
    }

    fun setStyleCode(currentStyleCode: String) {
        airpodsView.setStyleByCode(currentStyleCode)
    }

    fun show() {
        animateShow()
    }

    fun updateBattery(battery: Int, isCharging: Boolean) {
        airpodsView.updateBattery(battery, isCharging)
    }

    fun setDeviceName(deviceName: String) {
        airpodsView.setDeviceName(deviceName)
    }

    fun dismiss(immediate: Boolean = false) {
        animateDismiss(immediate)
    }

    /**
     * With immediate true the listener runs at once and the card is left where it is. Otherwise
     * the card's property goes from 0 to the pipi_dp_360 distance over 300 ms, and the listener
     * runs only from onAnimationEnd.
     */
    private fun animateDismiss(immediate: Boolean) {
        if (immediate) {
            onDismissListener?.onDismiss()
        } else {
            val anim =
                ObjectAnimator.ofFloat(airpodsView, StringCipher.decrypt(""), 0f, context.getPixelDimension(R.dimen.pipi_dp_360).toFloat())
            anim.duration = 300L
            anim.startDelay = 10L
            anim.interpolator = AccelerateDecelerateInterpolator()
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    onDismissListener?.onDismiss()
                }
            })
            anim.start()
        }
    }

    private fun onRootClicked(view: View) {
        this.dismiss()
    }

    // Consumes clicks so that they do not reach the root, which dismisses
    private fun onAirpodsClicked(view: View) {
    }

    /**
     * Starts the card at twice the pipi_dp_360 distance and eases it back to 0 over 300 ms after a
     * 10 ms delay, with no callback when it finishes.
     */
    private fun animateShow() {
        val anim =
            ObjectAnimator.ofFloat(airpodsView, StringCipher.decrypt(""), context.getPixelDimension(R.dimen.pipi_dp_360) * 2f, 0f)
        anim.duration = 300L
        anim.startDelay = 10L
        anim.interpolator = AccelerateDecelerateInterpolator()
        anim.start()
    }

    interface OnDismissListener {
        fun onDismiss()
    }
}
