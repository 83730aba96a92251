/*
 * Picks and shows a weekday picture and weekday text for student calendar widgets, and recolours
 * the widget's text. Both setBackground and bindDayText read today's weekday from Calendar and
 * turn it into an index that selects content. They use different ranges: 1 to 6 for the image name
 * and 0 to 5 for the text tables. collectTextViews fills the shared textViews list that
 * updateTextColor walks, so it must run first on the current view or recolouring reaches stale
 * views or none.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class CalendarStudentViewLogic {
    /**
     * Six titles, one for each index 0 to 5 from bindDayText; only the 22 widget reads them.
     */
    private val dayTitles = listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
    /**
     * Six rows of four strings; the weekday index picks the row and each column goes to tvText1 to
     * tvText4 of the 42 widget.
     */
    private val dayCharacters = listOf(
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
    )

    /**
     * Same shape as dayCharacters, six rows of four, feeding tvPinyin1 to tvPinyin4 in the same
     * column order.
     */
    private val dayPinyins = listOf(
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")),
        listOf(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""))
    )

    /**
     * Shared state: collectTextViews rebuilds it and updateTextColor reads it.
     */
    private val textViews = mutableListOf<TextView>()

    fun collectTextViews(view: View) {
        // Clearing first stops views from an earlier call piling up when the widget is bound
        // again.
        textViews.clear()
        WidgetHelper.instance.collectTextViews(view, textViews)
    }

    fun updateTextColor(view: View, textColor: ColorBean, defaultTextColor: ColorBean) {
        textViews.forEach { textView ->
            TextColorHelper.setColorOrInvoke(textView,textColor){
                textView.setTextColor(defaultTextColor.color)
            }
        }
    }

    fun setBackground(context: Context, view: View, config: StudentCalendarConfig, widgetInfo: WidgetInfo) {
        // 获取当前为周几
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        var dayIndex = 6
        // Monday to Friday map to 1 to 5 and both weekend days share 6, so each variant needs six
        // images; for example Wednesday gives 3 and Sunday gives 6.
        when (dayOfWeek) {
            Calendar.MONDAY -> dayIndex = 1
            Calendar.TUESDAY -> dayIndex = 2
            Calendar.WEDNESDAY -> dayIndex = 3
            Calendar.THURSDAY -> dayIndex = 4
            Calendar.FRIDAY -> dayIndex = 5
            Calendar.SATURDAY -> dayIndex = 6
            Calendar.SUNDAY -> dayIndex = 6
        }
        // Four name prefixes: boy with 42, boy with 22, any other config with 42, and a last
        // branch that covers non-boy 22 and any other widget code. The weekday index is appended,
        // so a boy 42 widget on a Friday gives a name ending in 5.
        val resName = if(config.isBoy() && widgetInfo.getWidgetCode()==WidgetType.Calender_Student_42.code){
            StringCipher.decrypt("")+dayIndex
        }else if(config.isBoy() && widgetInfo.getWidgetCode()==WidgetType.Calender_Student_22.code){
            StringCipher.decrypt("")+dayIndex
        }else if(widgetInfo.getWidgetCode()==WidgetType.Calender_Student_42.code){
            StringCipher.decrypt("")+dayIndex
        }else{
            StringCipher.decrypt("")+dayIndex
        }
        // Looks the resource up by name at runtime; Android returns 0 when no resource of that
        // name and type exists in the package.
        val resId = context.resources.getIdentifier(
            resName,
            StringCipher.decrypt(""),
            context.packageName
        )
        // The ?. call leaves layouts without ivViewBg unchanged.
        val imgView  = view.findViewById<ImageView>(R.id.ivViewBg)
        imgView?.setImageResource(resId)
    }

    fun bindDayText(view : View,widgetInfo: WidgetInfo) {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        
        // Indices run 0 to 5 to match the six table rows. Sunday has no branch and keeps the
        // default 5, so it shares Saturday's entry, while Thursday gives 3.
        var dayIndex = 5 // 默认周末
        when (dayOfWeek) {
            Calendar.MONDAY -> dayIndex = 0
            Calendar.TUESDAY -> dayIndex = 1
            Calendar.WEDNESDAY -> dayIndex = 2
            Calendar.THURSDAY -> dayIndex = 3
            Calendar.FRIDAY -> dayIndex = 4
            Calendar.SATURDAY -> dayIndex = 5
        }
        // Only the 22 and 42 codes write text; any other widget code leaves the view as it is.
        if(widgetInfo.getWidgetCode()==WidgetType.Calender_Student_22.code){
            val tvTitle = view.findViewById<TextView>(com.vellalia.bbmt.R.id.tvTitle)
            tvTitle?.text = dayTitles.get(dayIndex)
        }else if(widgetInfo.getWidgetCode()==WidgetType.Calender_Student_42.code){
            // Each of the four character and four pinyin slots takes the matching column of
            // today's row, and a missing view is skipped by ?.
            val tvText1 = view.findViewById<TextView>(R.id.tvText1)
            tvText1?.text = dayCharacters.get(dayIndex).get(0)
            val tvText2 = view.findViewById<TextView>(R.id.tvText2)
            tvText2?.text = dayCharacters.get(dayIndex).get(1)
            val tvText3 = view.findViewById<TextView>(R.id.tvText3)
            tvText3?.text = dayCharacters.get(dayIndex).get(2)
            val tvText4 = view.findViewById<TextView>(R.id.tvText4)
            tvText4?.text = dayCharacters.get(dayIndex).get(3)
            val tvPinyin1 = view.findViewById<TextView>(R.id.tvPinyin1)
            tvPinyin1?.text = dayPinyins.get(dayIndex).get(0)
            val tvPinyin2 = view.findViewById<TextView>(R.id.tvPinyin2)
            tvPinyin2?.text = dayPinyins.get(dayIndex).get(1)
            val tvPinyin3 = view.findViewById<TextView>(R.id.tvPinyin3)
            tvPinyin3?.text = dayPinyins.get(dayIndex).get(2)
            val tvPinyin4 = view.findViewById<TextView>(R.id.tvPinyin4)
            tvPinyin4?.text = dayPinyins.get(dayIndex).get(3)
        }

    }
}
