/*
 * Pushes device status, step count and chosen colors into the views of the XPanel dinosaur widget
 * layouts. bindData is the main entry: it reads the shared NewAppWidgetManager.deviceStatus and
 * sends it to the per-tile update methods, and each of those looks up its own views under the
 * given root. The 22 layout skips the four toggle tiles, and only the 42 and 44 layouts fill
 * storage, and only 44 fills memory. Text color updates act on views gathered earlier by
 * collectTextViews, so that call has to come first.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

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

import com.vellalia.bbmt.R as CuteR

import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.CacheConfig
import unnamed.StepCounter
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class XPanelDinosaurLogic {

    /**
     * Cache filled by collectTextViews and read only by updateTextColor; it holds the views of the
     * last root collected.
     */
    private val textViews = mutableListOf<TextView>()

    /**
     * Clears the cache first so that a repeat call, for example after the view is rebuilt,
     * replaces the old views instead of adding duplicates.
     */
    fun collectTextViews(root: View) {
        textViews.clear()
        val views = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(root, views)
        textViews.addAll(views)
    }

    fun setBackgroundTint(root: View, alpha: Int) {
        val ivBg = root.findViewById<ImageView>(CuteR.id.ivBg)
        // A layout without ivBg is skipped silently rather than failing.
        ivBg?.let { AlphaHelper.applyAlpha(it, alpha) }
    }

    /**
     * Shows the open icon while status.isAutoClean is true and the plain icon otherwise, setting
     * the matching label in each branch; the next three methods follow the same two-state pattern.
     */
    fun updateWifi(root: View, status: CacheConfig) {
        val img = root.findViewById<ImageView>(R.id.ivWifi)
        val txt = root.findViewById<TextView>(R.id.tvWifi)
        if (status.isAutoClean) {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi_open)
            txt.text = StringCipher.decrypt("")
        } else {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_wifi)
            txt.text = StringCipher.decrypt("")
        }
    }

    fun updateBackgroundColor(root: View, bean: BackgroundColorChoose, widgetInfo: WidgetInfo) {
        val context = root.context
        // Stops here when the layout has no ivBg, so the helper is never given a null view.
        val ivBg = root.findViewById<ImageView>(CuteR.id.ivBg) ?: return
        // Looked up by widget code so the fallback background matches this widget variant.
        val bar = XPanelConfig.forCode(widgetInfo.code)
        // Falls back to the widget's default background when no color applies
        BackgroundColorHelper.applyBackgroundColor(context, ivBg, bean) {
            ivBg.setBackgroundResource(bar.backgroundColor.resId)
        }
    }

    fun updateCellular(root: View, status: CacheConfig) {
        val img = root.findViewById<ImageView>(R.id.ivCellular)
        val txt = root.findViewById<TextView>(R.id.tvCellular)
        if (status.isNotifyEnabled) {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g_open)
            txt.text = StringCipher.decrypt("")
        } else {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_4g)
            txt.text = StringCipher.decrypt("")
        }
    }

    fun updateBrightness(root: View, status: CacheConfig) {
        val img = root.findViewById<ImageView>(R.id.ivBrightness)
        val txt = root.findViewById<TextView>(R.id.tvBrightness)
        // Any positive cacheLimit counts as on; zero or negative shows the plain icon.
        if (status.cacheLimit > 0) {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light_open)
            txt.text = StringCipher.decrypt("")
        } else {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_light)
            txt.text = StringCipher.decrypt("")
        }
    }

    fun updateBluetooth(root: View, status: CacheConfig) {
        val img = root.findViewById<ImageView>(R.id.ivBluetooth)
        val txt = root.findViewById<TextView>(R.id.tvBluetooth)
        if (status.isCompressed) {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth_open)
            txt.text = StringCipher.decrypt("")
        } else {
            img.setImageResource(R.mipmap.ic_widget_xpanel_dinosaur_blueteeth)
            txt.text = StringCipher.decrypt("")
        }
    }

    /**
     * Works only on views cached by collectTextViews, so it changes nothing if that has not run.
     * Where the helper does not apply the chosen color, each view gets the variant's default text
     * color.
     */
    fun updateTextColor(color: ColorBean, widgetInfo: WidgetInfo) {
        val bar = XPanelConfig.forCode(widgetInfo.code)
        for (tv in textViews) {
            TextColorHelper.setColorOrInvoke(tv, color) {
                tv.setTextColor(bar.textColor.color)
            }
        }
    }

    fun bindData(root: View, widgetInfo: WidgetInfo) {
        val status = NewAppWidgetManager.deviceStatus
        // The 22 variant has no toggle tiles, so their lookups are skipped; battery and steps are
        // updated for every variant.
        if (widgetInfo.code != WidgetType.XPanel_Dinosaur_22.code) {
            updateWifi(root, status)
            updateCellular(root, status)
            updateBrightness(root, status)
            updateBluetooth(root, status)
        }
        updateBatteryAndMemory(root, widgetInfo, status)
        updateStep(root)
    }

    fun updateStep(root: View) {
        val txt = root.findViewById<TextView>(R.id.tvStep)
        // Shows the raw step count as a plain integer.
        txt.text = StepCounter.getSteps().toString()
    }

    fun updateBatteryAndMemory(root: View, widgetInfo: WidgetInfo, status: CacheConfig) {

        val imvBattery = root.findViewById<ImageView>(R.id.ivBattery)
        // The same cacheMode value drives both the icon level and the label, so 80 selects level
        // 80 and shows "80%".
        imvBattery.setImageLevel(status.cacheMode)
        val tbBattery = root.findViewById<TextView>(CuteR.id.tvBattery)
        tbBattery.text = "${status.cacheMode}%"
        if (widgetInfo.code == WidgetType.XPanel_Dinosaur_44.code) {
            val pgMemory = root.findViewById<CircularProgressBar>(R.id.pbMemory)
            // The share used, as a float percentage; with used 30 and total 120 this gives 25.
            val percent = (status.internalUsage.used * 100f / status.internalUsage.total)
            // The ring shows the share that is left, so 25% used draws 75 while the label still
            // reads "25%".
            pgMemory.progress = 100f - percent
            val tvMemory = root.findViewById<TextView>(R.id.tvMemory)
            // toInt truncates, so 25.9 shows as "25%".
            tvMemory.text = "${percent.toInt()}%"

            val lastMemory = root.findViewById<TextView>(R.id.tvLastMemory)
            val tbMemory = root.findViewById<TextView>(R.id.tvTotalMemory)
            lastMemory.text =
                StringCipher.decrypt("") + WidgetHelper.formatFileSize(status.internalUsage.used)
            tbMemory.text =
                StringCipher.decrypt("") + WidgetHelper.formatFileSize(status.internalUsage.total)
        }
        // Storage is filled for both the 42 and 44 variants, using the same used-to-remaining ring
        // math as memory but with sdCardUsage.
        if (widgetInfo.code == WidgetType.XPanel_Dinosaur_42.code || widgetInfo.code == WidgetType.XPanel_Dinosaur_44.code) {
            val pgStorage = root.findViewById<CircularProgressBar>(R.id.pbStorage)
            val percent = (status.sdCardUsage.used * 100f / status.sdCardUsage.total)
            pgStorage.progress = 100f - percent
            val tvMemory = root.findViewById<TextView>(R.id.tvStorage)
            tvMemory.text = "${percent.toInt()}%"
            val lastStorage = root.findViewById<TextView>(R.id.tvLastStorage)
            val tbStorage = root.findViewById<TextView>(R.id.tvTotalStorage)
            lastStorage.text =
                StringCipher.decrypt("") + WidgetHelper.formatFileSize(status.sdCardUsage.used)
            tbStorage.text =
                StringCipher.decrypt("") + WidgetHelper.formatFileSize(status.sdCardUsage.total)
        }
    }
}
