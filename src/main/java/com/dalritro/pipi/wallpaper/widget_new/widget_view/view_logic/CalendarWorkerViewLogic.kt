/*
 * Fills in and styles a weekday-countdown calendar widget based on today's day of the week.
 * updateWeekDisplay shows either a weekend layout or a workday layout. On workdays it writes the
 * Monday–Friday dates into numbered text views, picks an image numbered by the day and shows how
 * many days remain until Friday. updateLayout picks a background numbered by the day, moves the
 * title with per-day margins through a ConstraintSet and sets its text from weekTitles.
 * updateTextColor recolors the views gathered by collectTextViews, so collectTextViews must run on
 * the same view tree first.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

/**
 * 日历上班版
 */
class CalendarWorkerViewLogic {

    /**
     * Indexed by the day number iv minus one, so entries 0–4 are Monday–Friday and entry 5 serves
     * both Saturday and Sunday; updateLayout needs all six entries present.
     */
    private val weekTitles = listOf(
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
    )

    /**
     * Filled only by collectTextViews and read only by updateTextColor, so it holds the views of
     * the most recent tree passed to collectTextViews.
     */
    private val textViews = mutableListOf<TextView>()

    // Lighter, less saturated variant of the given color
    private fun adjustColor(color: Int): Int {
        // Works in HSV space: for example saturation 0.8 becomes 0.6 and value 0.5 becomes 0.7,
        // giving the paler secondary color used for the numbered date labels in updateTextColor.
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hsv[1] -= 0.2f
        hsv[2] += 0.2f
        return Color.HSVToColor(hsv)
    }

    private fun getWeekDates(): List<String> {
        val calendar = Calendar.getInstance()
        // With Sunday as the week start, setting DAY_OF_WEEK to Sunday moves the calendar to the
        // Sunday of the current week, so index 0 is Sunday and indices 1–5 are Monday–Friday; on
        // Wednesday the 13th the list runs from Sunday the 10th to Saturday the 16th.
        calendar.firstDayOfWeek = Calendar.SUNDAY
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)

        val weekDates = mutableListOf<String>()

        // 初始化日期
        for (i in 0 until 7) {
            // Calendar months are zero-based, hence the +1 before joining month and day.
            val monthDayDate =
                (calendar.get(Calendar.MONTH) + 1).toString() + "" + calendar.get(Calendar.DAY_OF_MONTH) + ""
            weekDates.add(monthDayDate)
            // add rolls over month and year ends, so a week spanning two months still gets the
            // right day numbers.
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }

        return weekDates
    }


    @SuppressLint("SetTextI18n")
    fun updateWeekDisplay(context: Context, view: View) {
        var calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        val clWorkDay = view.findViewById<ConstraintLayout>(R.id.clWorkDay) as ViewGroup
        val clWeekends = view.findViewById<ConstraintLayout>(R.id.clWeekends) as ViewGroup
        // On Saturday and Sunday only the weekend layout is shown and nothing else in this method
        // runs.
        if (dayOfWeek == Calendar.SATURDAY ||
            dayOfWeek == Calendar.SUNDAY
        ) {
            clWeekends.visibility = View.VISIBLE
            clWorkDay.visibility = View.GONE
            // Weekends only show the weekend layout
            return
        } else {
            clWeekends.visibility = View.GONE
            clWorkDay.visibility = View.VISIBLE
        }

        val weekDates = getWeekDates()
        // Only indices 1–5 are written, matching the Monday–Friday labels numbered 1 to 5;
        // getIdentifier returns 0 for an unknown resource name, and that case is skipped.
        for (i in 1 until 6) {
            val textViewId = context.resources.getIdentifier(
                "${StringCipher.decrypt("")}$i",
                StringCipher.decrypt(""),
                context.packageName
            )

            if (textViewId != 0) {
                val textView = view.findViewById<TextView>(textViewId)
                textView?.text = weekDates[i]
            }
        }

        // Because of the weekend return above, only 1–5 can occur here, so the else branch is
        // never reached in this method.
        val iv = when (dayOfWeek) {

            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            else -> 6 // Saturday or Sunday
        }

        val ivImageId = context.resources.getIdentifier(
            "${StringCipher.decrypt("")}${iv}",
            StringCipher.decrypt(""),
            context.packageName
        )
        view.findViewById<ImageView>(R.id.ivImage)?.setImageResource(ivImageId)

        // Days left until Friday
        val untilFridayId = 5 - iv
        val tvUntilFriday = view.findViewById<TextView>(R.id.tvUntilFriday)
        tvUntilFriday?.let { tv ->
            if (untilFridayId == 0) {
                tv.text = StringCipher.decrypt("")
            } else {
                tv.text = StringCipher.decrypt("") + untilFridayId + ""
            }
        }
    }


    fun updateTextColor(rootView: View, widgetInfo: WidgetInfo, primary: ColorBean, defaultColor: ColorBean) {
        // Only the two worker widget codes are handled; any other code leaves every color
        // unchanged.
        when (widgetInfo.widgetCode()) {
            WidgetType.Calendar_Worker_22.code -> {
                // Every collected text view gets the primary color, with the block passed to
                // TextColorHelper falling back to defaultColor.
                textViews.forEach { textView ->
                    TextColorHelper.setColorOrInvoke(textView, primary) {
                        textView.setTextColor(defaultColor.color)
                    }
                }
            }

            WidgetType.Calendar_Worker_42.code -> {
                val context = rootView.context
                // Resolves the ids of the five numbered date labels so they can be colored apart
                // from the other text.
                val excludedViewIds = (1..5).map {
                    context.resources.getIdentifier(
                        "${StringCipher.decrypt("")}$it",
                        StringCipher.decrypt(""),
                        context.packageName
                    )
                }
                val viewsNotInExcludedIds =
                    textViews.filter { !excludedViewIds.contains(it.id) }
                viewsNotInExcludedIds.forEach { textView ->
                    TextColorHelper.setColorOrInvoke(textView, primary) {
                        textView.setTextColor(defaultColor.color)
                    }
                }

                // The secondary color keeps primary's disable flag and uses the paler adjustColor
                // variant.
                val secondary = ColorBean(adjustColor(primary.color), primary.disable)

                // Date labels are looked up from rootView directly rather than from textViews, and
                // their fallback is a fixed parsed color instead of defaultColor.
                excludedViewIds.forEach { excludedViewId ->
                    val excludedView = rootView.findViewById<TextView>(excludedViewId)
                    excludedView?.let { textView ->
                        TextColorHelper.setColorOrInvoke(textView, secondary) {
                            textView.setTextColor(Color.parseColor(StringCipher.decrypt("")))
                        }
                    }
                }
            }

            else -> {}
        }
    }

    fun collectTextViews(view: View) {
        // Clearing first keeps repeated calls from piling up duplicate or stale views.
        textViews.clear()
        WidgetHelper.collectTextViews(view, textViews)
    }

    fun updateLayout(context: Context, rootView: View) {
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        // Same day mapping as updateWeekDisplay, but here both weekend days reach the else branch
        // and yield 6.
        val iv = when (dayOfWeek) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            else -> 6 // Saturday or Sunday
        }

        // The background resource is chosen by the day number, so each weekday and the weekend get
        // their own image.
        val ivViewBgId = context.resources.getIdentifier(
            "${StringCipher.decrypt("")}${iv}",
            StringCipher.decrypt(""),
            context.packageName
        )
        rootView.findViewById<ImageView>(R.id.ivViewBg)?.setImageResource(ivViewBgId)

        // Both the ConstraintLayout and the title are needed for the margin changes; if either is
        // missing, the method stops after setting the background.
        val clRootViewId = rootView.findViewById<ConstraintLayout>(R.id.clRootView) ?: return
        val tvTitle = rootView.findViewById<TextView>(com.vellalia.bbmt.R.id.tvTitle) ?: return

        ConstraintSet().run {
            // clone copies the current constraints, so applyTo writes back only the changed title
            // margins.
            clone(clRootViewId)

            // Margins of the title for the current day
            val startMargin: Int
            val topMargin: Int
            val endMargin: Int
            val bottomMargin: Int

            // Each branch assigns the other three margins inside let, which Kotlin allows for vals
            // because let runs its block exactly once; Wednesday through Friday share identical
            // margins.
            startMargin = when (iv) {
                1 -> {
                    context.let {
                        topMargin = it.getPixelDimension(R.dimen.pipi_dp_59)
                        endMargin = it.getPixelDimension(R.dimen.pipi_dp_26)
                        bottomMargin = it.getPixelDimension(R.dimen.pipi_dp_70)
                        it.getPixelDimension(R.dimen.pipi_dp_70)
                    }
                }
                2 -> {
                    context.let {
                        topMargin = it.getPixelDimension(R.dimen.pipi_dp_76)
                        endMargin = it.getPixelDimension(R.dimen.pipi_dp_9)
                        bottomMargin = it.getPixelDimension(R.dimen.pipi_dp_44)
                        it.getPixelDimension(R.dimen.pipi_dp_81)
                    }
                }
                3 -> {
                    context.let {
                        topMargin = it.getPixelDimension(R.dimen.pipi_dp_75)
                        endMargin = it.getPixelDimension(R.dimen.pipi_dp_76)
                        bottomMargin = it.getPixelDimension(R.dimen.pipi_dp_45)
                        it.getPixelDimension(R.dimen.pipi_dp_14)
                    }
                }
                4 -> {
                    context.let {
                        topMargin = it.getPixelDimension(R.dimen.pipi_dp_75)
                        endMargin = it.getPixelDimension(R.dimen.pipi_dp_76)
                        bottomMargin = it.getPixelDimension(R.dimen.pipi_dp_45)
                        it.getPixelDimension(R.dimen.pipi_dp_14)
                    }
                }
                5 -> {
                    context.let {
                        topMargin = it.getPixelDimension(R.dimen.pipi_dp_75)
                        endMargin = it.getPixelDimension(R.dimen.pipi_dp_76)
                        bottomMargin = it.getPixelDimension(R.dimen.pipi_dp_45)
                        it.getPixelDimension(R.dimen.pipi_dp_14)
                    }
                }
                else -> {
                    context.let {
                        topMargin = it.getPixelDimension(R.dimen.pipi_dp_63)
                        endMargin = it.getPixelDimension(R.dimen.pipi_dp_57)
                        bottomMargin = it.getPixelDimension(R.dimen.pipi_dp_66)
                        it.getPixelDimension(R.dimen.pipi_dp_39)
                    }
                }
            }

            setMargin(com.vellalia.bbmt.R.id.tvTitle, ConstraintSet.START, startMargin)
            setMargin(com.vellalia.bbmt.R.id.tvTitle, ConstraintSet.TOP, topMargin)
            setMargin(com.vellalia.bbmt.R.id.tvTitle, ConstraintSet.END, endMargin)
            setMargin(com.vellalia.bbmt.R.id.tvTitle, ConstraintSet.BOTTOM, bottomMargin)

            applyTo(clRootViewId)

            // iv is 1–6, so this picks entries 0–5; requestLayout makes the new text and margins
            // get measured again.
            tvTitle.text = weekTitles[iv - 1]
            tvTitle.requestLayout()
        }
    }
}
