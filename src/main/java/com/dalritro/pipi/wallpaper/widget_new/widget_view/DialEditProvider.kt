/*
 * Supplies the editing behaviour for dial-style clock widgets, choosing per widget code which
 * config type to load, which preview layout to use, which edit options to offer and which views to
 * animate. One config object is loaded lazily from the widget info and shared by every callback.
 * Each edit callback calls the base class, writes the new value into that config, then asks
 * DialViewLogic to redraw the matching part of widgetView. setup initializes the view logic before
 * replaying the stored config, and getConfigJson serializes the same in-place-edited object.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DialViewLogic
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetInfo

/**
 * 表盘类小组件编辑逻辑提供者
 */
class DialEditProvider(appWidgetPo: WidgetInfo) : BaseEditProvider(appWidgetPo) {

    /**
     * Draws config values onto widgetView; each update call here passes the view, its context, the
     * widget info and the current config.
     */
    private val viewLogic = DialViewLogic()

    /**
     * Vintage and Broken Screen load ClockWeatherConfig, which carries a custom weather area;
     * other codes load ClockCustomConfig, falling back to ClockCustomConfig.fromCode for the
     * code's defaults. Because the value is lazy, it is read from appWidgetPo once and then edited
     * in place, so changes persist in memory until serialized.
     */
    private val configLazy = lazy {
        val cachedConfig = if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code ||
            widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code
        ) {
            appWidgetPo.getConfig(ClockWeatherConfig::class.java)
                ?: ClockWeatherConfig()
        } else {
            appWidgetPo.getConfig(ClockCustomConfig::class.java)
                ?: ClockCustomConfig.fromCode(widgetInfo.code)
        }
        cachedConfig
    }

    /**
     * The return type is ClockCustomConfig, so ClockWeatherConfig is one of its subtypes; callers
     * that need the weather area check with is or as? first.
     */
    private fun getConfig(): ClockCustomConfig = configLazy.value

    override fun isCustomDialType(type: String): Boolean {
        // Taikongren, Macaron and Simple count as custom dials; Vintage and Broken Screen do not,
        // even though they have editable configs here.
        return type == WidgetType.XPanel_Dial_Taikongren.code || type == WidgetType.XPanel_Dial_Macaron.code || type == WidgetType.Clock_Dial_Simple.code
    }

    /**
     * Only Vintage, Broken Screen and Simple serialize the edited config; Taikongren and Macaron
     * return the cipher result instead, so none of their config state is saved through this
     * method.
     */
    override fun getConfigJson(): String {
        return if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code ||
            widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code
        || widgetInfo.code == WidgetType.Clock_Dial_Simple.code
        ) {
            GsonUtils.toJson(getConfig())
        } else {
            StringCipher.decrypt("")
        }
    }

    /**
     * The base class is updated before the config, and the redraw reads the config, so the new
     * alpha must be stored before updateAlpha runs.
     */
    override fun onAlphaChanged(alpha: Int) {
        super.onAlphaChanged(alpha)
        getConfig().alpha = alpha
        viewLogic.updateAlpha(
            view = widgetView,
            context = widgetView.context,
            widgetInfo = widgetInfo,
            config = getConfig()
        )
    }

    /**
     * Uses the daily count from the weather config's custom area; if the stored config is a plain
     * ClockCustomConfig, the as? cast yields null and the base value is used, as it is for every
     * other code.
     */
    override fun getDailyNum2(): Int {
        return if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code ||
            widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code
        ) {
            (getConfig() as? ClockWeatherConfig)?.customArea?.dailyNum
                ?: super.getDailyNum2()
        } else {
            super.getDailyNum2()
        }
    }

    override fun applyTextColor(colorBean: ColorBean) {
        super.applyTextColor(colorBean)
        getConfig().textColor = colorBean
        viewLogic.updateTextColor(
            view = widgetView,
            context = widgetView.context,
            widgetInfo = widgetInfo,
            config = getConfig()
        )
    }


    /**
     * Simple offers text colour, background and alpha. Vintage and Broken Screen offer background
     * and alpha, preceded by the custom area only when the config is a ClockWeatherConfig. For
     * example, Broken Screen with a weather config gives three entries with the area first.
     * Taikongren and Macaron get an empty list.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return when(widgetInfo.code){
            WidgetType.Clock_Dial_Simple.code -> {
                listOf(EditConfig.TextColor(getConfig().textColor), EditConfig.BackgroundColor(getConfig().backgroundColor), EditConfig.Alpha(getConfig().alpha))
            }
            WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code -> {
                if(getConfig() !is ClockWeatherConfig){
                    listOf(EditConfig.BackgroundColor(getConfig().backgroundColor), EditConfig.Alpha(getConfig().alpha))
                }else{
                    listOf((getConfig() as ClockWeatherConfig).customArea, EditConfig.BackgroundColor(getConfig().backgroundColor), EditConfig.Alpha(getConfig().alpha))
                }
            }
            else -> emptyList()
        }
    }

    /**
     * initialize has to run before the update calls so the view is prepared before the stored
     * config is replayed onto it. Vintage and Broken Screen skip the text colour step, and any
     * other code is only initialized.
     */
    override fun setup(context: Context) {
        viewLogic.initialize(
            view = widgetView,
            context = context,
            widgetInfo = widgetInfo
        )

        // 应用初始配置
        when(widgetInfo.code){
            WidgetType.Clock_Dial_Simple.code -> {
                viewLogic.updateTextColor(
                    view = widgetView,
                    context = context,
                    widgetInfo = widgetInfo,
                    config = getConfig()
                )

                viewLogic.updateBackground(
                    view = widgetView,
                    context = context,
                    widgetInfo = widgetInfo,
                    config = getConfig()
                )

                viewLogic.updateAlpha(
                    view = widgetView,
                    context = context,
                    widgetInfo = widgetInfo,
                    config = getConfig()
                )
            }
            WidgetType.XPanel_Dial_Vintage.code, WidgetType.XPanel_Dial_Broken_Screen.code -> {
                viewLogic.updateBackground(
                    view = widgetView,
                    context = context,
                    widgetInfo = widgetInfo,
                    config = getConfig()
                )

                viewLogic.updateAlpha(
                    view = widgetView,
                    context = context,
                    widgetInfo = widgetInfo,
                    config = getConfig()
                )
            }
        }
    }

    /**
     * Codes not matched by an earlier branch fall through to the Macaron preview, and so does
     * Macaron itself.
     */
    override fun getLayoutRes(type: String): Int {
        return when (type) {
            WidgetType.XPanel_Dial_Taikongren.code -> R.layout.layout_widget_dial_taikongren_22_1_preview
            WidgetType.Clock_Dial_Simple.code -> R.layout.layout_widget_dial_simple_22_1_preview
            WidgetType.XPanel_Dial_Vintage.code -> R.layout.layout_widget_xpanel_vintage_clock_44_1_preview
            WidgetType.XPanel_Dial_Broken_Screen.code -> R.layout.layout_widget_xpanel_broken_screen_clock_22_1_preview
            else -> R.layout.layout_widget_dial_macaron_22_1_preview
        }
    }

    /**
     * The weather value may be null and is passed on as it is, for every widget code, together
     * with the current config.
     */
    override fun onWeatherUpdated(locationWeather: WeatherFetcher.LocationWeather?) {
        viewLogic.updateWeather(
            view = widgetView,
            context = widgetView.context,
            widgetInfo = widgetInfo,
            config = getConfig(),
            weather = locationWeather
        )
    }

    /**
     * Only Vintage and Broken Screen widgets that hold a ClockWeatherConfig report a tracking
     * event after the base report. The place value is chosen from locationBean.source, with
     * separate branches for 1, 2 and 3 and one for anything else. The city name is sent as
     * widgetName, and the widget code is sent in the widgetSize slot.
     */
    override fun reportWeather() {
        super.reportWeather()
        if (widgetInfo.code == WidgetType.XPanel_Dial_Vintage.code || widgetInfo.code == WidgetType.XPanel_Dial_Broken_Screen.code){
            if ( getConfig() !is ClockWeatherConfig){
                return
            }
            val configItem = (getConfig() as ClockWeatherConfig)
            val place = when (configItem.customArea.locationBean.source) {
                1 -> StringCipher.decrypt("")
                2 -> StringCipher.decrypt("")
                3 -> StringCipher.decrypt("")
                else -> StringCipher.decrypt("")
            }
            val eventName = StringCipher.decrypt("")
            val cityName = configItem.customArea.locationBean.city

            // Both values become empty strings when there is no current detail state, or when the
            // activity reference returns null.
            val unlockWay = WidgetDetailAct.getCurrentState()?.unlockWay ?: ""
            val currentWidgetCode = WidgetDetailAct.getCurrentState()?.actRef?.get()?.let {
                it.getWidgetCode()
            }.orEmpty()
            val trackingEvent = EventTracker.buildEvent(
                enterPage = StringCipher.decrypt(""),
                pageData = StringCipher.decrypt(""),
                cardData = StringCipher.decrypt(""),
                tabName = StringCipher.decrypt(""),
                widgetName = cityName,
                unlockWay = unlockWay,
                widgetCode = currentWidgetCode,
                place = place,
                widgetSize = widgetInfo.code
            )
            EventTracker.report(eventName, trackingEvent)
        }
    }

    /**
     * Macaron, Vintage and Broken Screen restart the layout animation on flSecond only. Taikongren
     * also restarts it on its three translate containers, and Simple has no animation. Safe calls
     * skip any container that the inflated layout lacks.
     */
    override fun scheduleAnimations() {
        when(widgetInfo.code){
            WidgetType.XPanel_Dial_Macaron.code,
            WidgetType.XPanel_Dial_Vintage.code ,
            WidgetType.XPanel_Dial_Broken_Screen.code-> {
                val flSecond = widgetView.findViewById<FrameLayout>(R.id.flSecond)
                flSecond?.scheduleLayoutAnimation()
            }
            WidgetType.XPanel_Dial_Taikongren.code ->{
                val flSecond = widgetView.findViewById<FrameLayout>(R.id.flSecond)
                val flTranslate1 = widgetView.findViewById<FrameLayout>(R.id.flTranslate1)
                val flTranslate2 = widgetView.findViewById<FrameLayout>(R.id.flTranslate2)
                val flTranslateLight = widgetView.findViewById<FrameLayout>(R.id.flTranslateLight)
                flSecond?.scheduleLayoutAnimation()
                flTranslate1?.scheduleLayoutAnimation()
                flTranslate2?.scheduleLayoutAnimation()
                flTranslateLight?.scheduleLayoutAnimation()
            }
        }
    }


    /**
     * Follows the same order as the alpha edit: the base class is updated first, then the config,
     * then the background is redrawn from the config.
     */
    override fun applyBackgroundColor(choose: BackgroundColorChoose) {
        super.applyBackgroundColor(choose)
        getConfig().backgroundColor = choose
        viewLogic.updateBackground(
            view = widgetView,
            context = widgetView.context,
            widgetInfo = widgetInfo,
            config = getConfig()
        )
    }
}
