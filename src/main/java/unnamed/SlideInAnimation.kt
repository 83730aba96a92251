/*
 * Slides a view horizontally over 300 ms, starting one root-view width to the right and ending at
 * zero offset.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View

class SlideInAnimation : ViewAnimator {
    override fun slideIn(view: View) {
        ObjectAnimator.ofFloat(view, "translationX", view.rootView.width.toFloat(), 0f)
            .setDuration(300)
            .start()
    }
}
