/*
 * Renders the XPanel "Fat Shark" widget family from the shared device-status snapshot in
 * NewAppWidgetManager.deviceStatus. updateAll is the entry point for data: it sends the same
 * CacheConfig to the per-feature update methods, which set icons, labels and progress values on
 * the inflated widget View. The widget code picks which parts are touched, since the 22, 42 and 44
 * variants show different subsets. Text colouring is a separate path: collectTextViews must run
 * first to fill the cached TextView list that updateTextColor later recolours.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import kotlin.math.ceil
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.CacheConfig
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

internal class XPanelFatSharkLogic {
    /**
     * Filled only by collectTextViews and read by updateTextColor, so colours can be reapplied
     * without walking the view tree again.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * TextViews whose ids are in this list are forced to white by updateTextColor, whatever colour
     * the config gives.
     */
    private val timeIds = listOf(
        com.vellalia.bbmt.R.id.tvTime,
        com.vellalia.bbmt.R.id.tvDate,
        com.vellalia.bbmt.R.id.tvBattery,
        R.id.tvBrightness,
        R.id.tvWeekDay
    )

    private val storageIds = listOf(
        R.id.tvStorage,
        R.id.tvLastStorage,
        R.id.tvMemory,
        R.id.tvLastMemory
    )
    private val networkIds = listOf(
        R.id.tvBluetoothTitle,
        R.id.tvBluetooth,
        R.id.tvCellularTitle,
        R.id.tvCellular,
        R.id.tvWifiTitle,
        R.id.tvWifi
    )

    /**
     * Every variant gets battery and storage, but code 22 skips the Wi-Fi, cellular, brightness
     * and Bluetooth updates.
     */
    fun updateAll(view: View, widgetInfo: WidgetInfo) {
        val config = NewAppWidgetManager.deviceStatus
        if (widgetInfo.code != WidgetType.XPanel_Fat_Shark_22.code) {
            updateWifi(view, widgetInfo, config)
            updateCellular(view, widgetInfo, config)
            updateBrightness(view, widgetInfo, config)
            updateBluetooth(view, widgetInfo, config)
        }
        updateBatteryAndStorage(view, widgetInfo, config)
    }

    /**
     * Divides by 1024³ and rounds both values up. For example, used 3758096384 (3.5 GiB) and total
     * 68719476736 (64 GiB) give "4/64", followed by the decrypted suffix.
     */
    private fun formatUsage(used: Long, total: Long): String {
        val gb = 1024L * 1024 * 1024
        val usedGb = used.toDouble() / gb
        val totalGb = total.toDouble() / gb
        return "${ceil(usedGb).toInt()}/${ceil(totalGb).toInt()}${StringCipher.decrypt("")}"
    }

    /**
     * Does nothing when the layout has no ivBg view.
     */
    fun setBackgroundAlpha(view: View, progress: Int) {
        val ivBg = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg)
        if (ivBg != null) {
            AlphaHelper.setAlpha(ivBg, progress)
        }
    }

    /**
     * cacheMode feeds both the horizontal bar and the "%" label. None of these lookups is
     * null-checked, so the layout for each handled code must contain the views it touches.
     */
    fun updateBatteryAndStorage(view: View, widgetInfo: WidgetInfo, config: CacheConfig) {
        view.findViewById<SimpleHorizontalProgressBar>(R.id.ivBattery)
            .setProgress(config.cacheMode)
        view.findViewById<TextView>(com.vellalia.bbmt.R.id.tvBattery).text = "${config.cacheMode}%"
        if (widgetInfo.code == WidgetType.XPanel_Fat_Shark_44.code) {
            // Shows the free share, not the used share. For example, used 16 of total 64 gives 100
            // − 25 = 75.
            view.findViewById<CircularProgressBar>(R.id.pbMemory).progress =
                100F - config.internalUsage.used * 100f / config.internalUsage.total
            view.findViewById<TextView>(R.id.tvLastMemory).text = formatUsage(
                config.internalUsage.used, config.internalUsage.total
            )
        }
        // Storage rings appear on codes 42 and 44, while the memory ring above is set only for 44.
        if (widgetInfo.code == WidgetType.XPanel_Fat_Shark_42.code || widgetInfo.code == WidgetType.XPanel_Fat_Shark_44.code) {
            view.findViewById<CircularProgressBar>(R.id.pbStorage).progress =
                100F - config.sdCardUsage.used * 100f / config.sdCardUsage.total
            view.findViewById<TextView>(R.id.tvLastStorage).text = formatUsage(
                config.sdCardUsage.used, config.sdCardUsage.total
            )
        }
    }

    /**
     * Acts only on views gathered by the latest collectTextViews call. If that list is empty, this
     * method does nothing.
     */
    fun updateTextColor(it: ColorBean, widgetInfo: WidgetInfo) {
        val textColor = XPanelConfig.forCode(widgetInfo.code)
        textViews.forEach { t ->
            TextColorHelper.setColorOrInvoke(t, it) {
                t.setTextColor(
                    when {
                        // The when branches are tested in order, so an id is coloured by the first
                        // list that contains it. The value -1 is 0xFFFFFFFF, which is opaque
                        // white.
                        timeIds.contains(t.id) -> {
                            // white
                            -1
                        }

                        storageIds.contains(t.id) -> {
                            Color.parseColor(StringCipher.decrypt(""))
                        }

                        networkIds.contains(t.id) -> {
                            Color.parseColor(StringCipher.decrypt(""))
                        }

                        else -> {
                            // Views that belong to none of the id lists take the text colour
                            // configured for this widget code in XPanelConfig.
                            textColor.textColor.color
                        }
                    }
                )
            }
        }
    }

    /**
     * The icon is set for every code that reaches this method, but the status label is written
     * only for code 42. The same pattern holds for cellular and Bluetooth.
     */
    fun updateWifi(view: View, widgetInfo: WidgetInfo, configBean: CacheConfig) {
        val v = view.findViewById<ImageView>(R.id.ivWifi)
        if (widgetInfo.code == WidgetType.XPanel_Fat_Shark_42.code)
            view.findViewById<TextView>(R.id.tvWifi).text =
                StringCipher.decrypt(if (configBean.isAutoClean) "" else "")
        if (configBean.isAutoClean) {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_wifi_open
            )
        } else {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_wifi
            )
        }
    }

    fun updateBackgroundColor(
        view: View, it: BackgroundColorChoose, widgetInfo: WidgetInfo
    ) {
        val context = view.context
        // Returns early when the layout has no ivBg view, so the colour helper is never called.
        val ivBg = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg) ?: return
        val bgColor = XPanelConfig.forCode(widgetInfo.code)
        BackgroundColorHelper.setBackgroundColor(context, ivBg, it) {
            ivBg.setBackgroundColor(Color.parseColor(bgColor.backgroundColor.color))
        }
    }

    fun updateCellular(view: View, widgetInfo: WidgetInfo, configBean: CacheConfig) {
        val v = view.findViewById<ImageView>(R.id.ivCellular)
        if (widgetInfo.code == WidgetType.XPanel_Fat_Shark_42.code)
            view.findViewById<TextView>(R.id.tvCellular).text =
                StringCipher.decrypt(if (configBean.isNotifyEnabled) "" else "")
        if (configBean.isNotifyEnabled) {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_4g_open
            )
        } else {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_4g
            )
        }
    }

    fun updateBrightness(view: View, widgetInfo: WidgetInfo, configBean: CacheConfig) {
        val v = view.findViewById<ImageView>(R.id.ivBrightness)
        // A positive cacheLimit selects the plain light icon, and zero or a negative value selects
        // the "open" variant.
        if (configBean.cacheLimit > 0) {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_light
            )
        } else {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_light_open
            )
        }
        // The label shows cacheLimit as a percentage, for example 40 becomes "40%".
        if (widgetInfo.code == WidgetType.XPanel_Fat_Shark_42.code)
            view.findViewById<TextView>(R.id.tvBrightness).text =
                "${configBean.cacheLimit}%"
    }

    fun updateBluetooth(view: View, widgetInfo: WidgetInfo, configBean: CacheConfig) {
        val v = view.findViewById<ImageView>(R.id.ivBluetooth)
        if (widgetInfo.code == WidgetType.XPanel_Fat_Shark_42.code)
            view.findViewById<TextView>(R.id.tvBluetooth).text =
                StringCipher.decrypt(if (configBean.isCompressed) "" else "")
        if (configBean.isCompressed) {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_blueteeth_open
            )
        } else {
            v.setImageResource(
                R.mipmap.img_widget_xpanel_fat_shark_blueteeth
            )
        }
    }

    /**
     * Clearing first means repeated calls replace the cache instead of adding duplicate views to
     * it.
     */
    fun collectTextViews(view: View) {
        textViews.clear()
        val collect = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(view, collect)
        textViews.addAll(collect)
    }

}
