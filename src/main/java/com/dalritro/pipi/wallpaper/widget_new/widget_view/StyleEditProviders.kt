/*
 * Binds each style to StyleEditProvider by passing its configuration class and the bean properties
 * for text colour, background and transparency that it supports, or null where it has none. Each
 * style then supplies a default bean, a preview layout chosen from the widget code, and any extra
 * options. Styles whose previews need more than the shared panel helpers override applyStyle and
 * the update hooks to route changes through a view-logic object. Each such override writes the
 * change into config first, so getConfigJson saves what the preview shows.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.AirConditionerConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.CalendarCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartBarConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ShakeAvatarConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.StudentCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.WorkerCalendarConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarStudentViewLogic
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.CalendarWorkerViewLogic
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PictureScrollViewLogic
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PanelViews
import unnamed.WidgetInfo

// The editors of the styles whose options are background / transparency / text colour plus a few of their own.
// Each saves the configuration bean its renderer reads (rv_adapter/*, unnamed/*Widget*).

class CalendarRegularEditProvider(info: WidgetInfo) : StyleEditProvider<CalendarCustomConfig>(
    info, CalendarCustomConfig::class.java,
    CalendarCustomConfig::textColor, CalendarCustomConfig::backgroundColor, CalendarCustomConfig::alpha
) {
    /**
     * The default bean is built from the widget's own code; it is used when nothing is saved and
     * as the fallback colours in defaults.
     */
    override fun defaultConfig() = CalendarCustomConfig.forWidgetType(widgetInfo.code)
    /**
     * Only Calendar_Regular_1 gets the red layout; every other code, unknown ones included, gets
     * the clouds layout.
     */
    override fun layoutFor(code: String) =
        if (code == WidgetType.Calendar_Regular_1.code) R.layout.layout_widget_non_mainstream_red_22
        else R.layout.layout_widget_cute_clouds_22
}

/** Clocks: also the 12 / 24 hour display. */
abstract class ClockStyleEditProvider(info: WidgetInfo) : StyleEditProvider<ClockCustomConfig>(
    info, ClockCustomConfig::class.java,
    ClockCustomConfig::textColor, ClockCustomConfig::backgroundColor, ClockCustomConfig::alpha
) {
    override fun defaultConfig() = ClockCustomConfig.forWidgetType(widgetInfo.code)
    /**
     * The time-format option starts from the loaded bean's flag.
     */
    override fun extraOptions(): List<EditConfig> = listOf(EditConfig.TimeFormat(config.is24HourFormat))
    /**
     * Only records the choice in config, where the next getConfigJson picks it up.
     */
    override fun applyTimeFormat(is24Hour: Boolean) {
        config.is24HourFormat = is24Hour
    }
}

class ClockKulomiEditProvider(info: WidgetInfo) : ClockStyleEditProvider(info) {
    /**
     * Only the 42 code gets the wide layout; anything else falls back to the 22 layout.
     */
    override fun layoutFor(code: String) =
        if (code == WidgetType.Clock_Kulomi_42.code) R.layout.layout_widget_clock_kulomi_42_1
        else R.layout.layout_widget_clock_kulomi_22_1
}

class ClockSimpleEditProvider(info: WidgetInfo) : ClockStyleEditProvider(info) {
    /**
     * Exact matches on the 44 and 42 codes; every other code, 22 and unknown ones alike, uses the
     * 22 layout.
     */
    override fun layoutFor(code: String) = when (code) {
        WidgetType.Clock_Simple_44.code -> R.layout.layout_widget_clock_simple_44_1
        WidgetType.Clock_Simple_42.code -> R.layout.layout_widget_clock_simple_42_1
        else -> R.layout.layout_widget_clock_simple_22_1
    }
}

/** Creativity widgets: background and transparency. */
open class CreativityStyleEditProvider(info: WidgetInfo, private val layout: Int = 0) : StyleEditProvider<CreativityConfig>(
    info, CreativityConfig::class.java, null, CreativityConfig::backgroundColor, CreativityConfig::alpha
) {
    /**
     * Text colour is passed as null, so no text-colour option is offered or applied for these
     * styles.
     */
    override fun defaultConfig() = CreativityConfig.forWidgetType(widgetInfo.code)
    /**
     * With the default argument 0, getLayoutId falls back to the plain preview card. The three
     * subclasses below pin one fixed layout whatever the code.
     */
    override fun layoutFor(code: String) = layout
}

class CreativityFanEditProvider(info: WidgetInfo) :
    CreativityStyleEditProvider(info, R.layout.view_widget_creativity_fan_22_1)

class CreativityFerrisWheelEditProvider(info: WidgetInfo) :
    CreativityStyleEditProvider(info, R.layout.layout_widget_creativity_ferriswheel_22_1)

class CreativityFlyingSpacemanEditProvider(info: WidgetInfo) :
    CreativityStyleEditProvider(info, R.layout.layout_widget_creativity_flying_spaceman_22_1)

/** The air conditioner: its wind effect besides background and transparency. */
class CreativityAirConditionerEditProvider(info: WidgetInfo) : StyleEditProvider<AirConditionerConfig>(
    info, AirConditionerConfig::class.java, null, AirConditionerConfig::backgroundColor, AirConditionerConfig::alpha
) {
    override fun defaultConfig() = AirConditionerConfig.create(widgetInfo.code)
    override fun layoutFor(code: String) = R.layout.view_widget_creativity_air_conditioner_preview
    /**
     * Built lazily once from the loaded config.effect, so extraOptions lists the same option
     * object that getConfigJson reads back.
     */
    private val effectOption by lazy { EditConfig.AirConditioner(false, config.effect) }
    override fun extraOptions(): List<EditConfig> = listOf(effectOption)
    /**
     * Copies the option's current effect into config before serializing. Without this step, the
     * saved JSON would carry the effect as it was loaded.
     */
    override fun getConfigJson(): String {
        config.effect = effectOption.effect
        return super.getConfigJson()
    }
}

/** The student calendar: the day's picture for the chosen gender (CalendarStudentViewLogic). */
class CalendarStudentEditProvider(info: WidgetInfo) : StyleEditProvider<StudentCalendarConfig>(
    info, StudentCalendarConfig::class.java, StudentCalendarConfig::textColor
) {
    /**
     * Only text colour is wired to the base class; the background picture is drawn by this logic
     * from the chosen gender.
     */
    private val logic = CalendarStudentViewLogic()
    override fun defaultConfig() = StudentCalendarConfig.createDefault()
    override fun layoutFor(code: String) = R.layout.layout_widget_student_calendar_42_preview
    /**
     * The gender option starts from the loaded bean's gender.
     */
    override fun extraOptions(): List<EditConfig> = listOf(EditConfig.StudentGender(config.gender))
    /**
     * Runs the base styling first (title and text colour). The logic then gathers the preview's
     * text views, draws the gender picture and fills in the day text.
     */
    override fun applyStyle(context: Context) {
        super.applyStyle(context)
        logic.collectTextViews(view)
        logic.setBackground(context, view, config, widgetInfo)
        logic.bindDayText(view, widgetInfo)
    }
    /**
     * Bypasses PanelViews: the colour is stored in config and drawn by the logic, with the default
     * text colour as fallback.
     */
    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(view, bean, defaults.textColor)
    }
    /**
     * Stores the gender, then redraws only the background picture for it.
     */
    override fun updateGender(gender: Int) {
        config.gender = gender
        logic.setBackground(view.context, view, config, widgetInfo)
    }
}

/** The worker calendar: this week's dates and the days left to Friday (CalendarWorkerViewLogic). */
class CalendarWorkerEditProvider(info: WidgetInfo) : StyleEditProvider<WorkerCalendarConfig>(
    info, WorkerCalendarConfig::class.java, WorkerCalendarConfig::textColor
) {
    private val logic = CalendarWorkerViewLogic()
    override fun defaultConfig() = WorkerCalendarConfig.createDefault()
    override fun layoutFor(code: String) = R.layout.layout_widget_worker_calendar_preview
    /**
     * After the base styling, the logic collects the text views and colours them with the saved
     * colour and its default fallback. It then fills in this week's display and adjusts the
     * layout, in that order.
     */
    override fun applyStyle(context: Context) {
        super.applyStyle(context)
        logic.collectTextViews(view)
        logic.updateTextColor(view, widgetInfo, config.textColor, defaults.textColor)
        logic.updateWeekDisplay(context, view)
        logic.updateLayout(context, view)
    }
    /**
     * Colour changes go through the logic rather than PanelViews, passing widgetInfo along with
     * the new and default colours.
     */
    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(view, widgetInfo, bean, defaults.textColor)
    }
}

/**
 * With no layout override, the preview is the plain card showing the widget's title; the base
 * class applies background, alpha and text colour to it.
 */
class QuickStartBarEditProvider(info: WidgetInfo) : StyleEditProvider<QuickStartBarConfig>(
    info, QuickStartBarConfig::class.java,
    QuickStartBarConfig::textColor, QuickStartBarConfig::backgroundColor, QuickStartBarConfig::alpha
) {
    override fun defaultConfig() = QuickStartBarConfig.forWidgetType(widgetInfo.code)
}

/** Picture carousels: photos, how often they turn, the border. */
class PictureCarouselEditProvider(info: WidgetInfo) : StyleEditProvider<PictureConfig>(info, PictureConfig::class.java) {
    /**
     * Only the class is passed, so the base class offers and applies no background, alpha or
     * text-colour option for carousels.
     */
    override fun defaultConfig() = PictureConfig.forWidgetCode(widgetInfo.code)
    /**
     * The layout is chosen from the code's last two characters: "…44" gives the 44 layout, "…42"
     * the 42 layout, and anything else (for example "…22") the 22 layout.
     */
    override fun layoutFor(code: String) = when (code.takeLast(2)) {
        "44" -> R.layout.view_widget_picture_carousel_44_1
        "42" -> R.layout.view_widget_picture_carousel_42_1
        else -> R.layout.view_widget_picture_carousel_22_1
    }
    /**
     * The three options are the bean's own objects, listed directly rather than built as new
     * options from their values.
     */
    override fun extraOptions(): List<EditConfig> = listOf(config.photos, config.pollingInterval, config.border)
    override fun updateBorder() {
        // Redraws the border image by the border name held in config.border. A missing ivBorder is
        // passed on as null.
        unnamed.BorderHelper.applyBorder(view.findViewById<ImageView?>(R.id.ivBorder), widgetInfo, config.border.borderBean.borderName)
    }
}

/** The scrolling album: photos, text, border, colours. */
class PictureScrollEditProvider(info: WidgetInfo) : StyleEditProvider<PictureAlbumConfig>(
    info, PictureAlbumConfig::class.java,
    PictureAlbumConfig::textColor, PictureAlbumConfig::backgroundColor, PictureAlbumConfig::alpha
) {
    private val logic = PictureScrollViewLogic()
    override fun defaultConfig() = PictureAlbumConfig.forWidgetCode(widgetInfo.code)
    override fun layoutFor(code: String) = R.layout.view_widget_picture_scroll_42_1
    override fun extraOptions(): List<EditConfig> = listOf(config.photos, config.border)
    /**
     * After the base pass, background and alpha are re-applied through the logic-based overrides
     * below, then the border and every photo slot by index. An empty photo list refreshes nothing.
     */
    override fun applyStyle(context: Context) {
        super.applyStyle(context)
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
        updateBorder()
        config.photos.photos.indices.forEach { refreshPhoto(it) }
    }
    /**
     * These overrides bypass PanelViews: each value goes into config and the logic draws it.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(view, widgetInfo, choose)
    }
    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        logic.updateAlpha(view, alpha)
    }
    override fun updateBorder() = logic.updateBorder(view, widgetInfo, config)
    override fun refreshPhoto(position: Int) = logic.updatePhoto(view, config, position)
}

/** The shaking avatar: the avatar besides background and transparency. */
class PictureShakeAvatarEditProvider(info: WidgetInfo) : StyleEditProvider<ShakeAvatarConfig>(
    info, ShakeAvatarConfig::class.java, null, ShakeAvatarConfig::backgroundColor, ShakeAvatarConfig::alpha
) {
    override fun defaultConfig() = ShakeAvatarConfig.createDefault(widgetInfo.code)
    /**
     * The avatar option is the bean's own object; updateAvatar reads its customAvatarBean to
     * redraw ivAvatar.
     */
    override fun extraOptions(): List<EditConfig> = listOf(config.avatar)
    override fun updateAvatar() {
        PanelViews.applyAvatar(view.findViewById<ImageView?>(R.id.ivAvatar), config.avatar.customAvatarBean)
    }
}
