/*
 * Fills a step-count view from StepCounter and WidgetHelper: today's steps, days left in the month
 * with a progress bar, and a month-and-day date label.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import java.util.Calendar

/**
 * 计步组件视图绑定器：绑定今日步数、本月剩余天数和日期数据
 */
class StepCountViewBinder {

    fun bindStepView(view: View) {
        view.findViewById<TextView>(R.id.tvTodayStep).setText(StepCounter.getTodaySteps().toString() + "")
        view.findViewById<TextView>(R.id.tvMonthLast).setText(StringDecoder.decode("") + WidgetHelper.getDaysRemainingInMonth() + "")
        view.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast).setProgress(WidgetHelper.getMonthProgressPercent())
        // Calendar.MONTH is zero-based, so one is added; March yields 2, giving 3. The day of
        // month, already one-based, passes through the same label helper.
        view.findViewById<TextView>(R.id.tvDate).setText(
            WidgetHelper.getMonthLabel(TimeUtils.getValueByCalendarField(Calendar.MONTH) + 1) + StringDecoder.decode("") +
                    WidgetHelper.getMonthLabel(TimeUtils.getValueByCalendarField(Calendar.DAY_OF_MONTH)) + ""
        )
    }
}
