/*
 * Fades a view in from fromAlpha to fully opaque over 300 ms each time apply is called.
 */
package unnamed

import android.animation.ObjectAnimator
import android.view.View

/**
 * 淡入动画
 */
class FadeInEffect @JvmOverloads constructor(
    private val fromAlpha: Float = DEFAULT_FROM_ALPHA
) : ViewAnimator {

    companion object {
        private const val DEFAULT_FROM_ALPHA = 0f  // 默认完全透明
    }

    override fun apply(view: View) {
        ObjectAnimator.ofFloat(view, "alpha", fromAlpha, 1f).apply {
            duration = 300 // 快速淡入
            start()
        }
    }
}
