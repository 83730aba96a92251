package unnamed

import android.view.View

/** An animation played on a view (FadeInEffect, SlideInAnimation); an effect overrides the entry it plays. */
interface ViewAnimator {
    fun apply(view: View) {}

    fun slideIn(view: View) = apply(view)
}
