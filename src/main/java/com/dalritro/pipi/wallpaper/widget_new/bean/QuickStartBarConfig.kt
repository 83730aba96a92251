/*
 * Builds the starting settings for a quick-start bar widget from its widget type code.
 * forWidgetType compares the code with WidgetType entries and returns a new QuickStartBarConfig
 * holding an app list, a text color, a background choice and an alpha. The class is a mutable data
 * class, so callers can change any field later and can copy or compare configs by value. @Keep
 * stops the build from removing or renaming the class when it shrinks code.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppEnum
import unnamed.StringCipher

@Keep
data class QuickStartBarConfig(var barItems : List<QuickStartApp4DbBean>,var textColor: ColorBean,var backgroundColor:
BackgroundColorChoose,var alpha:Int) {
    companion object {
        /**
         * Matches type by String equality against each listed code in turn, and any other string
         * goes to the else branch. Each call builds new objects, so two returned configs never
         * share a list.
         */
        fun forWidgetType(type: String): QuickStartBarConfig {
            return when (type) {
                WidgetType.Quick_Start_Bar_12.code ->{
                    // The text color comes from Color.parseColor on a StringCipher.decode result.
                    // parseColor throws IllegalArgumentException for an unrecognised color string,
                    // so a bad value makes forWidgetType throw instead of returning.
                    QuickStartBarConfig(listOf(QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage,
                    AppEnum.WEI_XIN.appName
                    )), ColorBean.fromColor(Color.parseColor(StringCipher.decode(""))),
                        BackgroundColorChoose.createWithColor(StringCipher.decode("")),100)}

                WidgetType.Quick_Start_Bar_21.code ->{
                    QuickStartBarConfig(listOf(QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage,
                            AppEnum.KUAI_SHOU.appName
                    )), ColorBean.fromColor(Color.parseColor(StringCipher.decode(""))),
                            BackgroundColorChoose.createWithColor(StringCipher.decode("")),100)}
                // This code starts with three apps, in the order WEI_XIN, WANG_YI_YUN_YIN_YUE,
                // WEI_BO. Each entry copies an AppEnum constant's appPackage and appName.
                WidgetType.Quick_Start_Bar_22.code ->{
                    QuickStartBarConfig(listOf(QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage,
                            AppEnum.WEI_XIN.appName
                    ),QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                            AppEnum.WANG_YI_YUN_YIN_YUE.appName
                    ),QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage,
                            AppEnum.WEI_BO.appName
                    )), ColorBean.fromColor(Color.parseColor(StringCipher.decode(""))),
                            BackgroundColorChoose.createWithColor(StringCipher.decode("")),100)}
                else ->{
                    // Every unmatched code gets four apps: the three from the branch above,
                    // followed by KUAI_SHOU. Alpha is 100 here, as it is in every branch.
                    QuickStartBarConfig(listOf(QuickStartApp4DbBean(AppEnum.WEI_XIN.appPackage,
                            AppEnum.WEI_XIN.appName
                    ),QuickStartApp4DbBean(AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
                            AppEnum.WANG_YI_YUN_YIN_YUE.appName
                    ),QuickStartApp4DbBean(AppEnum.WEI_BO.appPackage,
                            AppEnum.WEI_BO.appName
                    ),QuickStartApp4DbBean(AppEnum.KUAI_SHOU.appPackage,
                            AppEnum.KUAI_SHOU.appName
                    )), ColorBean.fromColor(Color.parseColor(StringCipher.decode(""))),
                            BackgroundColorChoose.createWithColor(StringCipher.decode("")),100)
                }
            }
        }
    }
}
