/*
 * Builds a bottom sheet whose rows are made at runtime: one centred TextView per
 * ExemptDisturbTimeEnum entry, in declaration order, each padded 16dp on every side. A tap on a
 * row passes that entry to the callback and then dismisses the sheet.
 */
package com.dalritro.pipi.wallpaper.lock.parameter

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import com.lxj.xpopup.core.BottomPopupView

/** Bottom sheet listing the [ExemptDisturbTimeEnum] choices; a tap hands the choice to [callback] and closes it. */
class TextLockExemptDisturbTimeDialog(
    context: Context,
    private val callback: (ExemptDisturbTimeEnum) -> Unit
) : BottomPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_text_lock_exempt_disturb_time

    override fun onCreate() {
        super.onCreate()
        val list = findViewById<LinearLayout>(R.id.llExemptTimeList)
        val padding = ConvertUtils.dp2px(16f)
        ExemptDisturbTimeEnum.values().forEach { option ->
            val item = TextView(context)
            item.text = option.enumName
            item.gravity = Gravity.CENTER
            item.setPadding(padding, padding, padding, padding)
            // The callback runs before dismiss, so the caller gets the choice even though the
            // sheet closes right after.
            item.setOnClickListener {
                callback.invoke(option)
                dismiss()
            }
            list.addView(item)
        }
    }
}
