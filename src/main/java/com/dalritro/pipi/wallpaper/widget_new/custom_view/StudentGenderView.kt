/*
 * Shows a two-option gender radio group and reports user changes to listener as 0 for rbBoy and 1
 * for any other button. checkedId keeps the last known choice. setGender updates checkedId before
 * checking the button, so changes made in code are filtered out and never reach the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

class StudentGenderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var listener: GenderListener? = null

    private val radioGroup by lazy {
        findViewById<RadioGroup>(R.id.radioGroup)
    }

    private var checkedId = R.id.rbBoy

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_student_gender_select, this)
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, _ ->
            val checkedRadioButtonId = group.checkedRadioButtonId
            // This filters out the -1 event fired by clearCheck and the repeat event when
            // setGender checks the id it has just stored.
            if (checkedRadioButtonId == -1 || checkedRadioButtonId == this.checkedId) {
                return@setOnCheckedChangeListener
            }
            this.checkedId = checkedRadioButtonId
            listener?.onGenderChanged(if (checkedRadioButtonId == R.id.rbBoy) 0 else 1)
        }
    }

    fun setGender(gender: EditConfig.StudentGender) {
        radioGroup.clearCheck()
        // Gender 0 maps to rbBoy, and any other value maps to rbGril.
        checkedId = if (gender.gender == 0) R.id.rbBoy else R.id.rbGril
        radioGroup.check(checkedId)
    }

    interface GenderListener {
        fun onGenderChanged(gender: Int)
    }
}
