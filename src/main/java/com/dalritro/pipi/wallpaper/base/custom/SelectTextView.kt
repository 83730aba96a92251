/*
 * Text view that acts as a two-state switch: it stores a checked flag and swaps its background
 * between openRes and closeRes. The starting flag and both drawables come from XML attributes, and
 * default to false and the common switch images.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.dalritro.pipi.wallpaper.R

class SelectTextView : AppCompatTextView {

    private var checked: Boolean = false

    var openRes: Int = R.mipmap.ic_common_switch_open

    var closeRes: Int = R.mipmap.ic_common_switch_close

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(
        context,
        attrs
    ) {
        // ta must be recycled once all reads are done, as happens below.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.SelectTextView)
        // Attribute indices within R.styleable.SelectTextView
        openRes = ta.getResourceId(
            2,
            R.mipmap.ic_common_switch_open
        )
        closeRes = ta.getResourceId(
            1,
            R.mipmap.ic_common_switch_close
        )
        checked = ta.getBoolean(0, false)
        ta.recycle()
    }

    /**
     * Example: setCheck(true) stores true and sets openRes as the background. The resource fields
     * are read at call time, so changing openRes later only takes effect on the next call.
     */
    fun setCheck(checked: Boolean) {
        this.checked = checked
        if (checked) {
            setBackgroundResource(openRes)
        } else {
            setBackgroundResource(closeRes)
        }
    }

    fun isChecked(): Boolean {
        return checked
    }

}
