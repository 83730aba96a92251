/*
 * Lets a text view pulse until it is detached or startBoomAnimation is called again, both of which
 * cancel the animator held in anim. Only scale changes, not the text size.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BoomTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    var anim: ValueAnimator? = null

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        anim?.cancel()
    }

    fun startBoomAnimation() {
        anim?.cancel()
        // Dividing the 100→105→100 values by 100 gives scale 1.0→1.05→1.0, repeated forever in
        // 1500 ms cycles.
        anim = ValueAnimator.ofFloat(100f, 105f, 100f).apply {
            addUpdateListener { animation ->
                val scale = (animation?.animatedValue as Float) / 100
                scaleX = scale
                scaleY = scale
            }
            duration = 1500
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }
}
