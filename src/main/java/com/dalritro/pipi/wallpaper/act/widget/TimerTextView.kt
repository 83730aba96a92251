/*
 * A RelativeLayout that shows a remaining time as separate hour, minute and second fields. The
 * style attribute read in init picks which of two timer layouts to inflate. That inflation is
 * posted, so it runs later on the view's message queue. setTime posts its update the same way, so
 * it queues behind the inflation that creates the text fields it writes.
 */
package com.dalritro.pipi.wallpaper.act.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import kotlinx.android.synthetic.main.layout_timer_count.view.*
import unnamed.StringCipher

class TimerTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RelativeLayout(context, attrs) {

    init {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.TimerText)
        // Reads index 0 of the TimerText styleable, and a missing attribute falls back to a fixed
        // decrypted style name.
        val timerStyle = typedArray.getString(0) ?: StringCipher.decrypt("")
        
        post {
            setStyle(timerStyle)
        }
    }

    // Inflates the layout that matches the style attribute
    private fun setStyle(style: String) {
        // A style that matches neither branch inflates no layout.
        when (style) {
            StringCipher.decrypt("") -> {
                LayoutInflater.from(context).inflate(R.layout.layout_timer_count, this)
            }
            StringCipher.decrypt("") -> {
                LayoutInflater.from(context).inflate(R.layout.layout_timer_count_style_1, this)
            }
        }
    }

    fun setTime(ms: Long) {
        post {
            var num = ms
            // Negative times are clamped to zero, so every field shows its zero value.
            if (num < 0)
                num = 0

            // Hours are not wrapped at 24, so 90,061,000 ms gives 25 h, 1 min, 1 s.
            val hour = num / (60 * 60 * 1000)
            if (hour >= 10) {
                tvHour.text = "$hour"
            } else {
                // Values below ten get a fixed decrypted prefix, so single-digit fields are padded
                // to match two-digit ones.
                tvHour.text = "${StringCipher.decrypt("")}$hour"
            }

            // Minutes come from what is left after whole hours, so they stay in the range 0..59.
            val minute = (num % (60 * 60 * 1000)) / (60 * 1000)
            if (minute >= 10) {
                tvMinute.text = "$minute"
            } else {
                tvMinute.text = "${StringCipher.decrypt("")}$minute"
            }

            // Milliseconds below a whole second are dropped, so 1,999 ms shows 1 second.
            val second = (num % (60 * 1000)) / 1000
            if (second >= 10) {
                tvSecond.text = "$second"
            } else {
                tvSecond.text = "${StringCipher.decrypt("")}$second"
            }
        }
    }

}
