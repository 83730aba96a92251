/*
 * Air-conditioner widget settings: an effect switch on top of the background and alpha that
 * CreativityConfig holds. The same defaults are used when nothing parses from JSON and when a
 * config is created for a widget code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

@Keep
/**
 * 空调小组件
 */
class AirConditionerConfig(
    var effect: Boolean = false,
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_crativity_shake_avatar_1),
    alpha: Int = 100
): CreativityConfig(backgroundColor = backgroundColor, alpha = alpha) {
    companion object Companion {
        /** The configuration in [json]; a default one when nothing parses. */
        fun fromJson(json: String?): AirConditionerConfig =
            runCatching { com.blankj.utilcode.util.GsonUtils.fromJson(json, AirConditionerConfig::class.java) }.getOrNull()
                ?: AirConditionerConfig()
        /**
         * Any code yields the same defaults: effect off, the default mipmap background and alpha
         * 100.
         */
        fun create(code: String): AirConditionerConfig {
            return AirConditionerConfig()
        }
    }
}
