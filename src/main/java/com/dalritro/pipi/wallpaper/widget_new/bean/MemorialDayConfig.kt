/*
 * Builds memorial-day widget configs that hold text, a memorial setting, a background, a text
 * color and an alpha. fromWidgetCode maps a widget code to a preset that overrides only some
 * constructor defaults, and it falls back to the all-default config for codes that match no
 * branch. The Cute Rabbit presets take their date from nextMondayMillis at call time, so that date
 * depends on the current day.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import java.util.Calendar
import unnamed.StringCipher

/**
 * Only background, text color and alpha are var, so only those can be changed after construction.
 */
@Keep
class MemorialDayConfig(
    val text: EditConfig.CustomText = EditConfig.CustomText(StringCipher.decrypt(""), StringCipher.decrypt(""), 10),
    val memorialSetting: EditConfig.MemorialDaySetting = EditConfig.MemorialDaySetting(0, 1684565598000L),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithColor(StringCipher.decrypt("")),
    var textColor: ColorBean = ColorBean.of(Color.BLACK),
    var alpha: Int = 100
) {

    companion object {
        /**
         * A null code is replaced by an empty string before the preset lookup, so callers never
         * get null back.
         */
        fun createDefault(code: String?): MemorialDayConfig = fromWidgetCode(code ?: "")


        //预设主题使用的配置
        fun fromWidgetCode(code: String): MemorialDayConfig {
            var config: MemorialDayConfig? = null

            when (code) {
                WidgetType.Memorial_Cute_Rabbit_22.code -> {
                    // Both rabbit sizes use 3 as the first setting argument, with the Saturday
                    // timestamp in place of the fixed default time.
                    val time = nextMondayMillis()

                    config = MemorialDayConfig(
                        text = EditConfig.CustomText(StringCipher.decrypt(""), StringCipher.decrypt(""), 10),
                        memorialSetting = EditConfig.MemorialDaySetting(3, time),
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.img_widget_memorial_day_cuterabbit_22_1),
                    )
                }
                WidgetType.Memorial_Cute_Rabbit_42.code -> {
                    val nextMonday = nextMondayMillis()
                    config = MemorialDayConfig(
                        text = EditConfig.CustomText(StringCipher.decrypt(""), StringCipher.decrypt(""), 10),
                        memorialSetting = EditConfig.MemorialDaySetting(3, nextMonday),
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.img_widget_memorial_day_cuterabbit_42_1)
                    )
                }
                WidgetType.Memorial_Love_22.code -> {
                    config = MemorialDayConfig(
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.img_widget_memorial_love_22_1),
                    )
                }
                WidgetType.Memorial_Love_42.code -> {
                    config = MemorialDayConfig(
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.img_widget_memorial_love_42_1),
                    )
                }
                WidgetType.Memorial_Birthday_42.code -> {
                    config = MemorialDayConfig(
                        text = EditConfig.CustomText(StringCipher.decrypt(""), StringCipher.decrypt(""), 10),
                        backgroundColor = BackgroundColorChoose.createWithResId(R.mipmap.img_widget_memorial_birthday_42_1),
                    )
                }
            }
            // Config is null here when the code matched no branch, and the result is then the
            // all-default config.
            if(config == null){
                config = MemorialDayConfig()
            }
            return config
        }

        //返回本周六的时间戳，如果今天是周日，则返回前一天（周六）的时间戳
        private fun nextMondayMillis(): Long {
            // Calendar.getInstance keeps the current time of day, so the result is that time on
            // the chosen Saturday, not midnight.
            val calendar = Calendar.getInstance()
            val today = calendar.get(Calendar.DAY_OF_WEEK)
            when (today) {
                Calendar.SUNDAY -> {
                    // On Sunday this steps back one day to Saturday; lenient Calendar rolls day 0
                    // back into the previous month's last day.
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - 1)
                }
                else -> {
                    // Other days move to this week's Monday and then add five: Wednesday goes back
                    // two days to Monday, and Monday plus 5 is Saturday.
                    calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 5)
                }
            }
            return calendar.timeInMillis
        }
    }
}
