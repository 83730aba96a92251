/*
 * Lets the user choose a 12-hour or 24-hour clock format from a radio group and reports the choice
 * through TimeFormatListener. checkedId holds the last known selection, so only a switch to a
 * different button is reported. setTimeFormat stores the new id before checking that button, so a
 * format set from code never reaches the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 时钟时间格式选择器
 */
class ClockTimeFormatView : LinearLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private val radioGroup: RadioGroup by lazy {
        findViewById(R.id.radioGroup)
    }
    /**
     * Starts on the 24-hour button until setTimeFormat or the user changes it.
     */
    private var checkedId = R.id.rb24

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_detail_time_format_select, this)
        radioGroup.setOnCheckedChangeListener { group, _ ->
            val checkedRadioButtonId = group.checkedRadioButtonId
            // The id is -1 while clearCheck in setTimeFormat runs, and it equals checkedId for the
            // check that follows, so neither case notifies the listener.
            if (checkedRadioButtonId != -1 && checkedRadioButtonId != checkedId) {
                checkedId = checkedRadioButtonId
                listener?.onTimeFormatChanged(checkedRadioButtonId == R.id.rb24)
            }
        }
    }

    /**
     * 设置时间样式
     */
    fun setTimeFormat(format: EditConfig.TimeFormat) {
        radioGroup.clearCheck()
        checkedId = if (format.is24HourFormat) R.id.rb24 else R.id.rb12
        radioGroup.check(checkedId)
    }

    var listener: TimeFormatListener? = null

    /**
     * 时间样式选择器选择时间回调
     */
    interface TimeFormatListener {
        fun onTimeFormatChanged(is24Hour: Boolean)
    }
}
