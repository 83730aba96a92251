package unnamed

import com.lxj.xpopup.animator.PopupAnimator

/** A popup animation that grows the popup out of its top-right corner and shrinks it back there. */
class CornerTransform : PopupAnimator() {
    override fun initAnimator() {
        targetView?.apply {
            pivotX = width.toFloat()
            pivotY = 0f
            scaleX = 0f
            scaleY = 0f
            alpha = 0f
        }
    }

    override fun animateShow() {
        targetView?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)?.setDuration(DURATION)?.start()
    }

    override fun animateDismiss() {
        targetView?.animate()?.scaleX(0f)?.scaleY(0f)?.alpha(0f)?.setDuration(DURATION)?.start()
    }

    private companion object {
        const val DURATION = 250L
    }
}
