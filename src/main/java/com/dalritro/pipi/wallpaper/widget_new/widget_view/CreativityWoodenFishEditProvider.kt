/*
 * Drives the editor for the wooden-fish widgets. It keeps one lazily loaded config that the edit
 * callbacks change, and it mirrors each change into a WoodenFishPreview view. Colour updates pass
 * both the chosen value and the widget code's built-in default to the preview. getConfigJson
 * serializes the edited config, and reportEditEvent sends the current effect, sound and auto-click
 * choices along with the entry widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.WoodenFishConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.woodenfish.WoodenFishPreview
import unnamed.AppSelectListener
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetInfo

class CreativityWoodenFishEditProvider(info: WidgetInfo) : BaseEditProvider(info) {

    /**
     * Parsing happens on first access. When no saved config can be read, a default built from the
     * widget code is used instead.
     */
    private val configLazy: Lazy<WoodenFishConfig> = lazy {
        widgetInfo.parseConfig(WoodenFishConfig::class.java) ?: WoodenFishConfig.createForWidgetCode(widgetInfo.code)
    }

    private val config: WoodenFishConfig get() = configLazy.value

    /**
     * The view lookup runs once, on first access, and is cached. rootView must already hold the
     * inflated layout before any method uses preview.
     */
    private val previewLazy = lazy { rootView.findViewById<WoodenFishPreview>(R.id.woodenFishPreview) }
    private val preview: WoodenFishPreview get() = previewLazy.value

    override fun getEditConfigs(): List<EditConfig> {
        // The first four entries are the config's own objects and are not wrapped. Only background
        // and text colour are wrapped in EditConfig types.
        return listOf(
            config.clickText,
            config.specialEffects,
            config.sound,
            config.autoClick,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.TextColor(config.textColor)
        )
    }

    override fun getLayoutRes(code: String): Int {
        // For example, the code of Creativity_WoodenFish2_42 selects
        // view_widget_woodenfish2_preview_42. Any code not listed falls through to the 22
        // wooden-fish layout.
        return when (code) {
            WidgetType.Creativity_WoodenFish2_22.code -> R.layout.view_widget_woodenfish2_preview_22
            WidgetType.Creativity_WoodenFish2_42.code -> R.layout.view_widget_woodenfish2_preview_42
                WidgetType.Creativity_WoodenFish_42.code -> R.layout.view_widget_woodenfish_preview_42

            else -> R.layout.view_widget_woodenfish_preview_22
        }

    }

    override fun updateText(text: String) {
        // Only the preview changes here, and the config is left untouched. updateClickText, by
        // contrast, reads the text from config.clickText.
        preview.setText(text)
    }

    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        // A fresh default config supplies the built-in text colour, which is passed beside the
        // chosen colour.
        val widgetConfig = WoodenFishConfig.createForWidgetCode(widgetInfo.code)
        preview.setTextColors(bean, widgetConfig.textColor)
    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(config)
    }

    override fun bindPreview(context: Context) {
        val widgetConfig = WoodenFishConfig.createForWidgetCode(widgetInfo.code)
        preview.applyConfig(config, widgetConfig)
    }

    override fun updateClickText() {
        preview.setText(config.clickText.text)
    }

    override fun updateBackgroundColor(bean: BackgroundColorChoose) {
        config.backgroundColor = bean
        // As with text colour, the widget code's default background is passed alongside the chosen
        // one.
        val widgetConfig = WoodenFishConfig.createForWidgetCode(widgetInfo.code)
        preview.setBackgroundColors(bean, widgetConfig.backgroundColor)
    }

    /**
     * There is no Alpha entry in getEditConfigs, and this override does nothing.
     */
    override fun applyAlpha(alpha: Int) {

    }

    override fun setAutoClick(b: Boolean) {
        // The state shown comes from config.autoClick.auto, not from the argument, so that entry
        // must be updated before this call.
        preview.setAutoClick(config.autoClick.auto)
    }

    override fun reportEditEvent() {
        val track = StringCipher.decrypt("")
        val editorName =  StringCipher.decrypt("")
        val editorId = StringCipher.decrypt("")
        val editorId2 = StringCipher.decrypt("")

        val specialEffect =  config.specialEffects.effectName

        val soundEffect =  config.sound.soundName

        val autoClick = StringCipher.decrypt(if (config.autoClick.auto)"" else "")
        // 从当前详情页取入口信息，取不到时用空串
        val widgetCode = WidgetDetailAct.getEntryHolder()?.getActivityRef()?.get()?.getWidgetCode() ?: ""
        // widgetIds receives the widget's raw config JSON, and widgetCode receives the detail
        // page's entry code.
        val event = EventTracker.buildEvent(
            editorName = editorName,
            editorId = editorId,
            editorId2 = editorId2,
            specialEffect = specialEffect,
            soundEffect = soundEffect,
            autoClick = autoClick,
            widgetIds = widgetInfo.configJson,
            widgetCode = widgetCode,
        )
        // The event is sent under the track value decrypted at the start of the method.
        EventTracker.report(track, event)
    }

    override fun handleEvent(listener: AppSelectListener) {

    }
}
