/*
 * Draws an air conditioner card as a full-size background image under a centred column of two
 * white labels: the set temperature, and a detail line built from the state's mode, wind speed and
 * swing. AirConditionerControlView wraps one such unit and pushes each assigned state and
 * background choice straight into it. Callers therefore drive the unit only through the wrapper's
 * properties and setCardAlpha.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.air_conditioner

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerWidgetState
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper

/**
 * The air conditioner the creativity widget draws (AirConditionerWidget): its card background and transparency,
 * and on the unit the set temperature, the mode (1 cooling, else heating), the wind speed and the swing, or
 * nothing shown when it is off.
 */
open class AirConditionerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Protected so subclasses that override setState can reach the three views; the image fills
     * the card behind the labels.
     */
    protected val background = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    protected val temperature = TextView(context).apply { textSize = 28f; setTextColor(Color.WHITE) }
    protected val detail = TextView(context).apply { textSize = 11f; setTextColor(Color.WHITE) }

    init {
        addView(background, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(temperature)
            addView(detail)
        }, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    /**
     * When state.state is false, both labels are blanked and nothing else is read. Otherwise,
     * temperature 26, mode 1, windSpeed 7 and windDirection 1 give "26°" and "❄ ▮▮▮▮▮ ≋": speed is
     * clamped to 0..5 bars, and any direction other than 1 shows the arrow.
     */
    open fun setState(state: AirConditionerWidgetState) {
        if (!state.state) {
            temperature.text = ""
            detail.text = ""
            return
        }
        temperature.text = "${state.temperature}°"
        val mode = if (state.mode == 1) "❄" else "☀"
        val swing = if (state.windDirection == 1) "≋" else "→"
        detail.text = "$mode ${"▮".repeat(state.windSpeed.coerceIn(0, 5))} $swing"
    }

    fun applyBackgroundColor(choose: BackgroundColorChoose?) {
        BackgroundColorHelper.applyBackgroundColor(context, background, choose) {}
    }

    fun applyAlpha(alpha: Int) = AlphaHelper.applyAlpha(background, alpha)
}

/** The remote control card of the 2x2 air conditioner widget (AirConditionerWidgetProvider): the unit's display. */
class AirConditionerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val unit = AirConditionerView(context)

    init {
        addView(unit, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * Assigning a state stores it and redraws the unit at once. The initial default bean is not
     * pushed through the setter, so the labels stay empty until the first assignment.
     */
    var state: AirConditionerWidgetState = AirConditionerWidgetState()
        set(value) {
            field = value
            unit.setState(value)
        }

    var bgColor: BackgroundColorChoose? = null
        set(value) {
            field = value
            unit.applyBackgroundColor(value)
        }

    fun setCardAlpha(alpha: Int) = unit.applyAlpha(alpha)
}
