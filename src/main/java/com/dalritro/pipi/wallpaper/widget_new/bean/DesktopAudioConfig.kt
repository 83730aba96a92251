/*
 * Builds the style settings of a desktop audio widget: the voice and avatar setting, background,
 * text colour and alpha. By default the avatar has item type 1, text is opaque white and alpha is
 * 100; forWidgetCode only chooses the background.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 声音本质上就是一个挂件，有自己的样式配置
 */
@Keep
class DesktopAudioConfig(
    val desktopAudio: EditConfig.DesktopAudioSetting = EditConfig.DesktopAudioSetting(DesktopAudioBean(),DesktopAudioAvatarBean(itemType = 1), "", ""),
    var backgroundColor: BackgroundColorChoose =BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_desktop_audio_22_1),
    var textColor: ColorBean = ColorBean.ofColor(0xFFFFFFFF.toInt()),
    var alpha: Int = 100
) {
    companion object {
        fun forWidgetCode(widgetCode: String): DesktopAudioConfig {
            // Only the 42 creativity code gets the 42 background; any other code, unknown ones
            // included, falls back to the 22 background.
            if (widgetCode == WidgetType.Creativity_DesktopAudio_42.code) {
                return DesktopAudioConfig(backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_desktop_audio_42_1))
            }
            return DesktopAudioConfig(backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_desktop_audio_22_1))
        }
    }
}
