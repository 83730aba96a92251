/*
 * Builds the default quick-start entry lists from the AppEnum constants and picks a widget's item
 * size and layout number from its widget type. Two builders produce QuickStartAppBean items and
 * two produce QuickStartApp4DbBean items. The "bar" builders keep only entries whose package is in
 * a fixed list of eleven, and the others take every constant. Results follow the enum's
 * declaration order, because filtering runs over AppEnum.values() and not over the package list.
 * Nothing is cached, so every call returns freshly built lists.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.content.Context
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import unnamed.StringCipher
import unnamed.WidgetInfo

object QuickStartWidgetHelper {
    /** Callers reach the helper as QuickStartWidgetHelper.instance. */
    @JvmStatic
    val instance: QuickStartWidgetHelper get() = this

    /**
     * Splits a dimension resource evenly across rowCount rows with integer division. For example,
     * 610 px over 2 rows gives 305, and 3 rows gives 203. A rowCount of zero throws
     * ArithmeticException. The width and height arguments do not affect the result.
     */
    fun getItemSize(
        context: Context,
        widgetInfo: WidgetInfo,
        rowCount: Int,
        width: Int = 0,
        height: Int = 0
    ): Int {
        // Either of these two widget types gets the larger dimension, and every other type gets
        // the smaller one.
        return if (widgetInfo.widgetType == StringCipher.decrypt("") ||
            widgetInfo.widgetType == StringCipher.decrypt("")
        ) {
            getPixelDimension(context, R.dimen.pipi_dp_305) / rowCount
        } else {
            getPixelDimension(context, R.dimen.pipi_dp_140) / rowCount
        }
    }

    fun getDefaultBarAppList(): ArrayList<QuickStartAppBean> {
        val packages = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage
        )
        // Membership in the package list only decides which constants survive; their order still
        // comes from AppEnum.values().
        return AppEnum.values()
            .filter { it.appPackage in packages }
            .map {
                // The third and fourth arguments are always null and an empty string here, so only
                // package, name and resource id come from the enum.
                QuickStartAppBean(
                    it.appPackage,
                    it.appName,
                    null,
                    "",
                    it.resId
                )
            }.toCollection(ArrayList())
    }

    fun getDefaultAppList(): ArrayList<QuickStartAppBean> {
        return AppEnum.values()
            .map {
                QuickStartAppBean(
                    it.appPackage,
                    it.appName,
                    null,
                    "",
                    it.resId
                )
            }
            .toCollection(ArrayList())
    }

    /**
     * The branches are tested top to bottom, and the first value equal to the type wins. A type
     * that matches none of them gets 4, the same as the third branch.
     */
    fun getLayoutType(widgetInfo: WidgetInfo): Int {
        return when (widgetInfo.widgetType) {
            StringCipher.decrypt("") -> {
                2
            }
            StringCipher.decrypt("") -> {
                7
            }
            StringCipher.decrypt("") -> {
                4
            }
            else -> {
                4
            }
        }
    }

    fun getDefaultBarWidgetList(): List<QuickStartApp4DbBean> {
        val packages = listOf(
            AppEnum.WEI_XIN.appPackage,
            AppEnum.ZHI_FU_BAO.appPackage,
            AppEnum.WANG_YI_YUN_YIN_YUE.appPackage,
            AppEnum.KUAI_SHOU.appPackage,
            AppEnum.DOU_YIN.appPackage,
            AppEnum.MEI_TUAN.appPackage,
            AppEnum.QQ.appPackage,
            AppEnum.WEI_BO.appPackage,
            AppEnum.QQ_YIN_YUE.appPackage,
            AppEnum.TAO_BAO.appPackage,
            AppEnum.E_LE_ME.appPackage
        )
        // Same selection as getDefaultBarAppList, but the database bean also gets the horizontal
        // and vertical resource ids.
        return AppEnum.values()
            .filter { it.appPackage in packages }
            .map {
                QuickStartApp4DbBean(
                    it.appPackage,
                    it.appName,
                    "",
                    it.resId,
                    it.horizontalResId,
                    it.verticalResId
                )
            }.toList()
    }

    /**
     * Passes only four arguments, so the horizontal and vertical resource ids keep the
     * constructor's defaults, unlike the bar variant.
     */
    fun getDefaultWidgetList(): ArrayList<QuickStartApp4DbBean> {
        val apps = arrayListOf<QuickStartApp4DbBean>()
        for (app in AppEnum.values()) {
            apps.add(
                QuickStartApp4DbBean(
                    app.appPackage,
                    app.appName,
                    "",
                    app.resId
                )
            )
        }
        return apps
    }
}
