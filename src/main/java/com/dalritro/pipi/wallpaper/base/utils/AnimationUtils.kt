/*
 * Fades a view in or out with its property animator, either to fully opaque and visible or to
 * transparent and then invisible. The three extra entry points only forward to animate, so every
 * path behaves the same.
 */
package com.dalritro.pipi.wallpaper.base.utils

import android.view.View

/** Fades views to a shown or hidden state. */
object AnimationUtils {

    enum class AnimationState {
        STATE_SHOWN,
        STATE_HIDDEN
    }

    /** Fades [view] in (STATE_SHOWN) or out (STATE_HIDDEN, then invisible) over [duration] ms. */
    @JvmStatic
    fun animate(view: View?, state: AnimationState, duration: Long) {
        view ?: return
        // Cancelling first stops an earlier fade's end action, which would otherwise set a view
        // that is now being shown back to invisible.
        view.animate().cancel()
        if (state == AnimationState.STATE_SHOWN) {
            // The fade-in always restarts from fully transparent, so a view caught at alpha 0.5
            // drops to 0 before it rises to 1.
            view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(duration).setListener(null).start()
        } else {
            // The view is made visible so that the fade-out can be seen even if it was invisible
            // or gone. The fade starts from the view's current alpha.
            view.visibility = View.VISIBLE
            view.animate().alpha(0f).setDuration(duration)
                .withEndAction { view.visibility = View.INVISIBLE }
                .start()
        }
    }

    @JvmStatic
    fun animateTo(view: View?, state: AnimationState, duration: Long) = animate(view, state, duration)

    @JvmStatic
    fun startAnimation(view: View?, state: AnimationState, duration: Long) = animate(view, state, duration)

    @JvmStatic
    fun setAnimationState(view: View?, state: AnimationState, duration: Long) = animate(view, state, duration)
}
