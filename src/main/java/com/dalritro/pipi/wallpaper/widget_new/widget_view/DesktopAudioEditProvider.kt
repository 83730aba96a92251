/*
 * Runs the editor for the desktop audio widget. It keeps one config object and sends every edit
 * callback to DesktopAudioViewLogic. Each update method writes one field of that config and then
 * redraws only the part of the view it affects. loadView applies all four redraws together.
 * saveEdit runs the base save and then reports an analytics event built from the config's voice,
 * avatar and text.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.DesktopAudioConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.DesktopAudioViewLogic
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetInfo

/**
 * 桌面音频EditProvider
 */
class DesktopAudioEditProvider(widgetInfo: WidgetInfo) : BaseEditProvider(widgetInfo) {
    
    /**
     * Lazy, so the stored config is read only on first use. If getConfig returns null, the
     * defaults for the widget code are used instead, so every edit changes this one instance.
     */
    private val config: DesktopAudioConfig by lazy {
        widgetInfo.getConfig(DesktopAudioConfig::class.java)
            ?: DesktopAudioConfig.forWidgetCode(widgetInfo.code)
    }

    /**
     * Serializes the same instance the callbacks change, so edits not yet saved are included.
     */
    override fun serializeConfig(): String = GsonUtils.toJson(config)
    
    private val viewLogic = DesktopAudioViewLogic()
    
    /**
     * Only the 42 type code gets the wide layout; any other code falls through to the 22 layout.
     */
    override fun getLayoutId(type: String): Int = if (type == WidgetType.Creativity_DesktopAudio_42.code) {
        R.layout.view_widget_desktop_audio_42_1
    } else {
        R.layout.view_widget_desktop_audio_22_1
    }

    /**
     * 加载小组件视图
     */
    override fun loadView(context: Context) {
        // 未编辑前的原始配置
        val configBak = DesktopAudioConfig.forWidgetCode(widgetInfo.code)
        viewLogic.updateAvatar(view, config)
        // The unedited defaults are passed along with the edited config so the view logic has both
        // to work from.
        viewLogic.updateBackground(view, context, config, configBak)
        viewLogic.updateTextColor(view, context, config)
        viewLogic.updateBackgroundAlpha(view, context, config)
    }
    
    override fun getEditConfigs(): List<EditConfig> = listOf(
        config.desktopAudio,
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        EditConfig.TextColor(config.textColor)
    )
    
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // 未编辑前的原始配置
        val configBak = DesktopAudioConfig.forWidgetCode(widgetInfo.code)
        // The defaults are rebuilt on every colour change rather than cached.
        viewLogic.updateBackground(view, view.context, config, configBak)
    }
    
    override fun updateTextColor(color: ColorBean) {
        config.textColor = color
        viewLogic.updateTextColor(view, view.context, config)
    }
    
    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        viewLogic.updateBackgroundAlpha(view, view.context, config)
    }

    override fun updateDesktopAudio() {
        // No field is written here, so config.desktopAudio must already hold the new values before
        // this call.
        viewLogic.updateAvatar(view, config)
    }
    
    override fun saveEdit() {
        // The base save runs before the event is reported.
        super.saveEdit()
        // 上报保存时的声音、头像与文字设置
        val voice = config.desktopAudio.voice.let {
            // A local voice is reported with a fixed label instead of its name; a null voiceName
            // becomes an empty string.
            if (it.localVoice) StringCipher.decode("")
            else it.voiceName ?: ""
        }
        // Item types -1, 0 and 1 each get their own label, and any other value shares one fallback
        // label.
        val choosedItem = when (config.desktopAudio.avatar.itemType) {
            -1 -> StringCipher.decode("")
            0 -> StringCipher.decode("")
            1 -> StringCipher.decode("")
            else -> StringCipher.decode("")
        }
        val textContent = config.desktopAudio.let {
            it.componentText + StringCipher.decode("") + it.messageText
        }
        
        val eventName = StringCipher.decode("")

        // If the activity holder, its reference or the activity is missing, source is an empty
        // string.
        val source = WidgetDetailAct.getActivityHolder()
            ?.getActivityRef()
            ?.get()
            ?.getTrackSource()
            ?: ""

        EventTracker.report(
            eventName,
            EventTracker.buildEvent(
                category = StringCipher.decode(""),
                page = StringCipher.decode(""),
                module = StringCipher.decode(""),
                action = StringCipher.decode(""),
                value1 = voice,
                value2 = choosedItem,
                source = source,
                eventValue = textContent,
                extra = widgetInfo.configJson
            )
        )
    }
}
