/*
 * Computes a countdown to a memorial date and writes it, along with text color, background alpha
 * and background image, into an inflated widget view. calcCountdown turns the setting's stored
 * time and cycleTime into a target date and a whole-day difference from today. updateTexts shows
 * that result on three TextViews and keeps the signed count in daysLeft. The other update methods
 * each read one field of MemorialDayConfig and do not depend on one another or on call order.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.bean.MemorialDayConfig
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper

class MemorialDayViewLogic {

    /**
     * Signed day count from the last updateTexts call; stays 0 until updateTexts runs.
     */
    var daysLeft: Int = 0

    /**
     * Returns the formatted target date and the days from today to it. cycleTime 3 uses the stored
     * weekday, 1 the stored month and day, and 2 the stored day of month. Any other value keeps
     * the stored time as it is, so the count can be negative.
     */
    private fun calcCountdown(setting: EditConfig.MemorialDaySetting): Pair<String, Int> {
        val now = Calendar.getInstance()
        val target: Calendar

        if (setting.cycleTime == 3) {
            val settingCal = Calendar.getInstance().apply { timeInMillis = setting.time }
            val settingWeekday = settingCal.get(Calendar.DAY_OF_WEEK)
            val nowWeekday = now.get(Calendar.DAY_OF_WEEK)
            target = Calendar.getInstance().apply {
                // Example: stored weekday Monday (2), today Wednesday (4): the calendar first
                // moves a week ahead, then Monday is set in that week. If today is that weekday,
                // the target is today and the count is 0.
                if (nowWeekday > settingWeekday) add(Calendar.WEEK_OF_YEAR, 1)
                set(Calendar.DAY_OF_WEEK, settingWeekday)
            }
        } else {
            target = Calendar.getInstance().apply {
                timeInMillis = setting.time
                when (setting.cycleTime) {
                    1 -> {
                        set(Calendar.YEAR, now.get(Calendar.YEAR))
                        // Puts the date into the current year and rolls it to next year once it
                        // has passed. The comparison runs before time of day is cleared, so the
                        // stored time of day counts here.
                        if (timeInMillis < now.timeInMillis) add(Calendar.YEAR, 1)
                    }
                    2 -> {
                        val targetDay = get(Calendar.DAY_OF_MONTH)
                        val nowDay = now.get(Calendar.DAY_OF_MONTH)
                        set(Calendar.YEAR, now.get(Calendar.YEAR))
                        when {
                            // A day of month still ahead in this month keeps the target in the
                            // current month.
                            nowDay < targetDay -> set(Calendar.MONTH, now.get(Calendar.MONTH))
                            now.getActualMaximum(Calendar.DAY_OF_MONTH) > targetDay -> set(Calendar.MONTH, now.get(Calendar.MONTH))
                            else -> {
                                var i = 1
                                while (getActualMaximum(Calendar.DAY_OF_MONTH) > targetDay) {
                                    set(Calendar.MONTH, now.get(Calendar.MONTH) + i)
                                    i++
                                }
                            }
                        }
                    }
                }
            }
        }

        // 统一清除时分秒
        now.apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        // Clearing both calendars to midnight makes the division below count calendar days rather
        // than 24-hour spans measured from the current time.
        target.apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }

        // Integer division truncates. Example: a target three midnights away gives 259,200,000 /
        // 86,400,000 = 3.
        val days = ((target.timeInMillis - now.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
        // The date text uses the pattern returned by StringCipher.decrypt.
        val memorialText = TimeUtils.millis2String(target.timeInMillis, StringCipher.decrypt(""))
        return Pair(memorialText, days)
    }

    fun updateTextColor(view: View, context: Context, config: MemorialDayConfig) {
        val textViews = mutableListOf<TextView>()
        // The helper fills textViews with the text views found under view. Each one then gets
        // config.textColor, with a plain setTextColor as the fallback action.
        WidgetHelper.collectTextViews(view, textViews)
        textViews.forEach { tv ->
            TextColorHelper.setColorOrInvoke(tv, config.textColor) {
                tv.setTextColor(config.textColor.color)
            }
        }
    }

    fun updateAlpha(view: View, context: Context, config: MemorialDayConfig) {
        val bg = view.findViewById<ImageView>(R.id.ivBg)
        // Only the ivBg image takes the alpha; the texts are left as they are.
        AlphaHelper.setAlpha(bg, config.alpha)
    }

    /** Redraws the texts (the editor's name for [updateTexts]). */
    fun refreshContent(view: View, context: Context, config: MemorialDayConfig) = updateTexts(view, context, config)

    fun updateTexts(view: View, context: Context, config: MemorialDayConfig) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDayNumber = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDayNumber)
        val tvMemorialDay = view.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvMemorialDay)

        val (memorialDayText, dayCount) = calcCountdown(config.memorialSetting)
        val countdownLabel = StringCipher.decrypt(
            when {
                dayCount < 0 -> ""
                else -> ""
            }
        )
        // The title is the configured text followed by a label picked by the sign of the count.
        tvTitle.text = config.text.text + countdownLabel
        // Only the magnitude is shown, so past and future dates of equal distance display the same
        // number.
        tvDayNumber.text = "${Math.abs(dayCount)}"
        tvMemorialDay.text = memorialDayText

        daysLeft = dayCount
    }

    fun updateBackground(view: View, context: Context, config: MemorialDayConfig, defaultConfig: MemorialDayConfig) {
        val ivBg = view.findViewById<ImageView>(R.id.ivBg)
        // When the helper does not apply config.backgroundColor itself, it runs the fallback,
        // which shows the default config's background resource.
        BackgroundColorHelper.setBackgroundColorOrInvoke(context, ivBg, config.backgroundColor) {
            ivBg.setImageResource(defaultConfig.backgroundColor.resId)
        }
    }

}
