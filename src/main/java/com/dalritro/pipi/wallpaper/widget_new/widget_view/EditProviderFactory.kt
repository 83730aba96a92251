/*
 * Maps a widget's code to the editor that edits it. A when chain tests the code against groups of
 * WidgetType codes and builds the matching provider for the WidgetInfo, falling through to
 * WidgetViewFactory.createEditProvider for any code not listed. loadWeather later feeds weather
 * fetched for a chosen location back into a provider already built.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.BaseEditProvider
import unnamed.WidgetInfo
import unnamed.WidgetViewFactory

/**
 * The edit provider of a widget style for the editor (WidgetDetailAct), by the style's code, grouped as the
 * renderers' factory (BaseWidgetAdapter.AdapterFactory) groups the same codes; the other styles as
 * WidgetViewFactory.createEditProvider gives them. Null: the style has no editor.
 */
object EditProviderFactory {

    @JvmStatic
    fun create(info: WidgetInfo): BaseEditProvider? {
        val code = info.getWidgetCode()
        // True when any of the given types carries the widget's code, so each branch can list
        // every size of one style. Branches are tried in order and the first match wins, so a code
        // listed twice would go to the earlier provider.
        fun any(vararg types: WidgetType) = types.any { it.code == code }
        // Null can only come from the final fallback, since every listed branch constructs a
        // provider.
        return when {
            any(WidgetType.Clock_Vitality_22, WidgetType.Clock_Vitality_42) -> ClockVitalityEditProvider(info)
            any(WidgetType.Creativity_Record1_22) -> CreativityRecordEditProvider(info)
            any(
                WidgetType.Creativity_WoodenFish_22, WidgetType.Creativity_WoodenFish_42,
                WidgetType.Creativity_WoodenFish2_22, WidgetType.Creativity_WoodenFish2_42
            ) -> CreativityWoodenFishEditProvider(info)
            any(WidgetType.Creativity_DesktopAudio_22, WidgetType.Creativity_DesktopAudio_42) -> DesktopAudioEditProvider(info)
            any(
                WidgetType.XPanel_Dial_Macaron, WidgetType.XPanel_Dial_Taikongren, WidgetType.Clock_Dial_Simple,
                WidgetType.XPanel_Dial_Vintage, WidgetType.XPanel_Dial_Broken_Screen
            ) -> DialEditProvider(info)
            any(
                WidgetType.Memorial_Love_22, WidgetType.Memorial_Love_42, WidgetType.Memorial_Cute_Rabbit_22,
                WidgetType.Memorial_Cute_Rabbit_42, WidgetType.Memorial_Birthday_42
            ) -> MemorialEditProvider(info)
            any(WidgetType.Picture_Vertail_Album_44) -> PictureVerticalAlbumEditProvider(info)
            any(WidgetType.Picture_Wall_Simple_42) -> PictureWallEditProvider(info)
            any(
                WidgetType.Quick_Start_Alipay_22, WidgetType.Quick_Start_Alipay_42, WidgetType.Quick_Start_Alipay_44,
                WidgetType.Quick_Start_WeChat_22, WidgetType.Quick_Start_WeChat_42, WidgetType.Quick_Start_WeChat_44
            ) -> QuickStartAlipayOrWeChatEditProvider(info)
            any(WidgetType.Quick_Start_Grid_22, WidgetType.Quick_Start_Grid_42, WidgetType.Quick_Start_Grid_44) ->
                QuickStartGridProvider(info)
            any(WidgetType.XPanel_Astronaut_22, WidgetType.XPanel_Astronaut_42, WidgetType.XPanel_Astronaut_44) ->
                XPanelAstronautEditProvider(info)
            any(WidgetType.XPanel_Dinosaur_22, WidgetType.XPanel_Dinosaur_42, WidgetType.XPanel_Dinosaur_44) ->
                XPanelDinosaurEditProvider(info)
            any(WidgetType.XPanel_Fat_Shark_22, WidgetType.XPanel_Fat_Shark_42, WidgetType.XPanel_Fat_Shark_44) ->
                XPanelFatSharkEditProvider(info)
            any(WidgetType.XPanel_Apple_Color_42, WidgetType.XPanel_Dial_AppleWatch) -> XPanelIOSStyleEditProvider(info)
            any(WidgetType.XPanel_Simple_Weather_22, WidgetType.XPanel_Simple_Weather_42) ->
                XPanelSimpleWeatherEditProvider(info)
            any(WidgetType.XPanel_Smart_42) -> XPanelSmartEditProvider(info)
            // the other styles: the editors WidgetViewFactory names for them
            else -> WidgetViewFactory.createEditProvider(info)
        }
    }

    /** The custom area of a weather style changed (CustomAreaView): its preview gets that area's weather. */
    @JvmStatic
    fun loadWeather(context: Context, provider: BaseEditProvider, location: LocationBean) {
        // Requests as many forecast days as the larger of dailyNum2 and dailyNum3; for example 5
        // and 7 give 7, so one fetch covers both. A failed result is dropped without calling
        // onWeather; a success is handed to the provider.
        WeatherFetcher(context).fetchWeather(location, maxOf(provider.dailyNum2, provider.dailyNum3)) { result ->
            result.getOrNull()?.let { provider.onWeather(it) }
        }
    }
}
