/*
 * Keeps a ClockCustomConfig for a clock widget and applies its background, text color, alpha and
 * 24-hour setting to the content view. Each apply method writes the new value into that config
 * before changing views, so toJsonString returns the latest edits. refreshContent gathers the
 * TextViews first, because applyTextColor only recolors that list, then reapplies every setting
 * and sets the weekday image.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import java.util.Calendar
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BaseEditProvider
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class ClockVitalityEditProvider(widgetInfo: WidgetInfo) : BaseEditProvider(widgetInfo) {
    /**
     * Built on first access; when no saved custom config exists, it falls back to defaults parsed
     * from the widget code.
     */
    private val configLazy = lazy {
        this.widgetInfo.getCustomConfig(ClockCustomConfig::class.java) ?: ClockCustomConfig.parse(widgetInfo.widgetCode)
    }
    /**
     * Separate defaults parsed from the widget code, used only by the fallback lambdas below.
     */
    private val config = ClockCustomConfig.parse(widgetInfo.widgetCode)
    private val clockConfig
        get() = configLazy.value
    private val textViews = mutableListOf<TextView>()

    override fun toJsonString(): String {
        return GsonUtils.toJson(clockConfig)
    }

    override fun refreshContent(context: Context) {
        // Clearing stops a repeated refresh from keeping views from an earlier content view.
        textViews.clear()
        WidgetHelper.collectTextViews(contentView, textViews)
        applyBackgroundColor(clockConfig.backgroundColor)
        applyTextColor(clockConfig.textColor)
        applyAlpha(clockConfig.alpha)
        applyTimeFormat(clockConfig.is24HourFormat)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so Wednesday appends 4 to the
        // resource name.
        val week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
//        当日
        val imageId = context.resources.getIdentifier(StringCipher.decode("") + week, StringCipher.decode(""), context.packageName)
        // getIdentifier returns 0 when no such resource exists, and the image is then left as it
        // is.
        if (imageId != 0) {
            contentView.findViewById<ImageView>(R.id.ivWeekDay).setImageResource(imageId)
        }
    }


    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        clockConfig.backgroundColor = choose
        val view = contentView
        val context = view.context
        view.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg)?.let { backgroundView ->
            BackgroundColorHelper.setBackgroundColor(context, backgroundView, choose) {
               // The fallback shows the default background image from the parsed config, not the
               // current choice.
               backgroundView.setImageResource(config.backgroundColor.resId)
            }
        }
    }

    override fun applyAlpha(alpha: Int) {
        super.applyAlpha(alpha)
        clockConfig.alpha = alpha
        contentView.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg)?.let {
            AlphaHelper.setAlpha(it, alpha)
        }
    }

    override fun applyTextColor(bean: ColorBean) {
        clockConfig.textColor = bean
        textViews.forEach { view ->
            TextColorHelper.setColorOrInvoke(view, bean) {
                // The fallback uses the default text color from the parsed config.
                view.setTextColor(config.textColor.color)
            }
        }
    }

    override fun getEditConfigs(): List<EditConfig> = listOf(
        EditConfig.TimeFormat(clockConfig.is24HourFormat),
        EditConfig.BackgroundColor(clockConfig.backgroundColor),
        EditConfig.Alpha(clockConfig.alpha),
        EditConfig.TextColor(clockConfig.textColor),
    )

    override fun applyTimeFormat(is24Hour: Boolean) {
        super.applyTimeFormat(is24Hour)
        clockConfig.is24HourFormat = is24Hour
        contentView.findViewById<TextClock>(R.id.textClock2)?.let { textClock ->
            val format = if (widgetInfo.widgetCode == WidgetType.Clock_Vitality_22.code) {
                StringCipher.decode(if(is24Hour) "" else "")
            } else {
                StringCipher.decode(if(is24Hour) "" else "")
            }
            // Both properties get the same pattern, so the is24Hour flag decides the display
            // rather than the system clock setting.
            textClock.format12Hour = format
            textClock.format24Hour = format
        }
    }

    /**
     * Only Clock_Vitality_42 gets the 42 layout; any other code, unknown ones included, gets the
     * 22 layout.
     */
    override fun getLayoutRes(code: String): Int = if (code == WidgetType.Clock_Vitality_42.code) {
        R.layout.layout_widget_clock_vitality_42_1
    } else {
        R.layout.layout_widget_clock_vitality_22_1
    }
}
