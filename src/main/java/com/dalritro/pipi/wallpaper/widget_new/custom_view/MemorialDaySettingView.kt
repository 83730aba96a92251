/*
 * A settings panel for a memorial day entry that edits two values on an
 * EditConfig.MemorialDaySetting: a repeat cycle chosen with radio buttons and a time chosen in a
 * bottom-sheet picker dialog. update() binds the setting object, and both controls then write into
 * it, redraw the time label and notify the listener. Until update() is called the setting is null,
 * so user choices change only the local cycle id and are not stored.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import java.util.Calendar

import kotlin.jvm.JvmOverloads

import unnamed.StringCipher
import unnamed.TimePickerBuilder

class MemorialDaySettingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var setting: EditConfig.MemorialDaySetting? = null
    /**
     * Mirrors the radio group's selection so the picker's column flags can be chosen without
     * querying the group.
     */
    private var checkedCycleId: Int = R.id.rbNoRepeating

    private val rgCycleTime by lazy { findViewById<RadioGroup>(R.id.rgCycleTime) }
    private val tvTime by lazy { findViewById<TextView>(com.vellalia.bbmt.R.id.tvTime) }

    var listener: OnSettingChangedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_memorial_day_setting, this)
        rgCycleTime.setOnCheckedChangeListener { radioGroup, checkedId ->
            radioGroup.checkedRadioButtonId.let {
                // Skips -1 (no selection) and repeats of the current id. For example, update()
                // calls clearCheck() (giving -1) and then check() with the id it just stored, so
                // binding never writes back or fires onChanged.
                if (it == -1 || it == checkedCycleId) return@setOnCheckedChangeListener
                checkedCycleId = it
                // Cycle codes are 0 for none, 1 yearly, 2 monthly and 3 weekly; update() maps them
                // back the other way.
                setting?.cycleTime = when (it) {
                    R.id.rbNoRepeating -> 0
                    R.id.rbPreYear -> 1
                    R.id.rbPreMonth -> 2
                    R.id.rbPreWeek -> 3
                    else -> 0
                }
                refreshTimeText()
                listener?.onChanged()
            }
        }
        findViewById<ConstraintLayout>(R.id.clTime).setOnClickListener {
            // Stores the picked date as epoch millis. When no setting is bound, the label is left
            // as it is but the listener is still notified.
            TimePickerBuilder(context) { date, _ ->
                setting?.time = date.time
                refreshTimeText()
                this@MemorialDaySettingView.listener?.onChanged()
            }
                .setLayoutRes(R.layout.dialog_widget_custom_memorial_day_setting) { }
                .setType(when (checkedCycleId) {
                    // Weekly, monthly and no-repeat set the first three of six flags; yearly sets
                    // only flags 1 and 2.
                    R.id.rbPreWeek, R.id.rbPreMonth, R.id.rbNoRepeating -> BooleanArray(6) { it < 3 }
                    R.id.rbPreYear -> BooleanArray(6) { it in 1..2 }
                    else -> BooleanArray(6) { it < 3 }
                })
                .setDate(Calendar.getInstance().also {
                    // Opens on the stored time, or on the current time when nothing is bound.
                    it.timeInMillis = setting?.time ?: System.currentTimeMillis()
                })
                .setOutSideCancelable(true)
                .isCyclic(true)
                .isCenterLabel(false)
                .isDialog(true)
                .build()
                .run {
                    findViewById(com.vellalia.bbmt.R.id.tvConfirm).setOnClickListener {
                        returnData()
                        dismiss()
                    }
                    // Consume clicks on the background
                    findViewById(com.vellalia.bbmt.R.id.bg).setOnClickListener { }
                    // Places the dialog at the bottom, at full screen width, with a slide
                    // animation.
                    getDialog().window?.run {
                        setWindowAnimations(R.style.picker_view_slide_anim)
                        setGravity(Gravity.BOTTOM)
                        attributes.width = ScreenUtils.getScreenWidth()
                    }
                    show()
                }
        }
    }

    private fun refreshTimeText() {
        setting?.let {
            // The format pattern is picked from cycleTime; codes other than 1 to 3 use the default
            // pattern.
            tvTime.text = TimeUtils.millis2String(it.time, when (it.cycleTime) {
                1 -> StringCipher.decrypt("")
                2 -> StringCipher.decrypt("")
                3 -> StringCipher.decrypt("")
                else -> StringCipher.decrypt("")
            })
        }
    }

    /**
     * The same setting object stays bound and is changed in place by later edits.
     */
    fun update(config: EditConfig.MemorialDaySetting) {
        this.setting = config
        rgCycleTime.clearCheck()
        checkedCycleId = when (config.cycleTime) {
            1 -> R.id.rbPreYear
            2 -> R.id.rbPreMonth
            3 -> R.id.rbPreWeek
            else -> R.id.rbNoRepeating
        }
        rgCycleTime.check(checkedCycleId)
        refreshTimeText()
    }

    interface OnSettingChangedListener {
        fun onChanged()
    }
}
