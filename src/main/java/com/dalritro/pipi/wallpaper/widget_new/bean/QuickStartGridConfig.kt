/*
 * Holds the editable settings of a quick-start grid widget (text colour, background, alpha, icon
 * column count, icon corner and app list) and builds a starting config for a widget code.
 * defaultConfig turns a null code into an empty string and hands it to fromWidgetCode. There, a
 * when on the code picks the icon column range. Every branch uses white text, alpha 100, a default
 * IconCorner and the helper's default app list, so only the column settings differ by code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringCipher

@Keep
data class QuickStartGridConfig(
    var textColor: ColorBean,
    var backgroundColor: BackgroundColorChoose,
    var alpha: Int,
    var iconColumnNum: IconColumnNumBean,
    var iconCorner: EditConfig.IconCorner,
    var appList: MutableList<QuickStartApp4DbBean>,
) {

    companion object {
        /**
         * A null code is swapped for an empty string, so callers never need a null check before
         * matching.
         */
        fun defaultConfig(code: String?) = fromWidgetCode(code ?: "")

        /** Default grid config for the given widget code. */
        fun fromWidgetCode(createdCode: String) = when (createdCode) {
            // Columns start at 2 and stay within 2 to 4.
            WidgetType.Quick_Start_Grid_22.code -> {
                QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                        100,
                        IconColumnNumBean(curNum = 2, min = 2, max = 4),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.instance.getDefaultWidgetList()
                )
            }

            // Columns start at 5 within 4 to 6, so the starting value is not the minimum.
            WidgetType.Quick_Start_Grid_42.code -> {
                QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                        100,
                        IconColumnNumBean(curNum = 5, min = 4, max = 6),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.instance.getDefaultWidgetList()
                )
            }

            // Min and max are both 5, which fixes the column count at 5.
            WidgetType.Quick_Start_Grid_44.code -> {
                QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                        100,
                        IconColumnNumBean(curNum = 5, min = 5, max = 5),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.instance.getDefaultWidgetList()
                )
            }

            else -> {
                // Any code not listed above, including the empty string from a null, falls back to
                // IconColumnNumBean's own defaults.
                QuickStartGridConfig(
                        ColorBean.fromColor(Color.WHITE),
                        BackgroundColorChoose.createWithColor(StringCipher.decode("")),
                        100,
                        IconColumnNumBean(),
                        EditConfig.IconCorner(),
                        QuickStartWidgetHelper.instance.getDefaultWidgetList()
                )
            }
        }
    }

}
