/*
 * Renders a device status panel widget and restyles it. bind stores a root view and widget info
 * and gathers its TextViews. refresh then reads one status snapshot from
 * NewAppWidgetManager.deviceStatus and writes wifi, cellular, battery, storage, brightness and
 * bluetooth state into views looked up by id. The styling methods act on the same root view, or on
 * the gathered TextViews, and fall back to the current XPanelConfig colours. Each method that uses
 * rootView returns early while it is null, so bind or setRootView must run first. The widget code
 * picks the sections: XPanel_Classic_22 skips brightness and bluetooth, only XPanel_Classic_44
 * fills memory, and 42 and 44 also fill the system and device labels.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.vellalia.bbmt.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.CacheConfig
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

/**
 * Holds one widget's root view, info and config between calls. The config comes from the
 * constructor's widgetInfo, and later calls to bind do not recompute it; only setConfig replaces
 * it.
 */
class XPanelClassicWhiteLogic(widgetInfo: WidgetInfo) {

    private var widgetInfo = widgetInfo
    private var rootView: View? = null
    /**
     * Snapshot of the TextViews under the root view at the last bind. updateTextColor reaches only
     * these, so views added after binding keep their colour.
     */
    private val textViews = mutableListOf<TextView>()

    private var config = XPanelConfig.fromWidgetCode(widgetInfo.widgetCode())

    /**
     * Clears the old snapshot before collecting, so binding a new root view twice never leaves
     * TextViews from an earlier root in the list. Replacing widgetInfo here changes which
     * widget-code branches later update calls take.
     */
    fun bind(rootView: View, widgetInfo: WidgetInfo) {
        this.rootView = rootView
        textViews.clear()
        val tempTextViews = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(this.rootView, tempTextViews)
        textViews.addAll(tempTextViews)
        this.widgetInfo = widgetInfo
    }

    fun setConfig(config: XPanelConfig) {
        this.config = config
    }

    fun getConfig(): XPanelConfig {
        return config
    }

    fun getRootView(): View? {
        return rootView
    }

    fun setRootView(rootView: View?) {
        this.rootView = rootView
    }

    /**
     * Does nothing when no root view is bound or the layout has no ivBg. The fallback lambda
     * paints the config's background colour string, parsed by Color.parseColor.
     */
    fun updateBackgroundColor(colorBean: BackgroundColorChoose) {
        val rootView = this.rootView ?: return
        val context = rootView.context
        val bgImage = rootView.findViewById<ImageView?>(R.id.ivBg) ?: return
        BackgroundColorHelper.applyBackgroundColor(context, bgImage, colorBean) {
            bgImage.setBackgroundColor(Color.parseColor(getConfig().backgroundColor.color))
        }
    }

    /**
     * TextViews on the skip list keep their own colour. Every other TextView gets colorBean
     * through TextColorHelper, with the config's text colour as the fallback.
     */
    fun updateTextColor(colorBean: ColorBean) {
        textViews.forEach { v ->
            // Status titles tagged with false are left untouched
            if ((v.id == com.dalritro.pipi.wallpaper.R.id.tvWifiTitle && v.tag == false) ||
                (v.id == com.dalritro.pipi.wallpaper.R.id.tvCellularTitle && v.tag == false) ||
                (v.id == com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle && v.tag == false)
            ) {
                return@forEach
            }
            TextColorHelper.setColorOrInvoke(v, colorBean) {
                v.setTextColor(getConfig().textColor.color)
            }
        }
    }

    /**
     * A disabled bean yields Color.BLACK whatever its colour; otherwise its own colour int comes
     * back unchanged.
     */
    fun resolveTextColor(colorBean: ColorBean): Int {
        return if (colorBean.disable) {
            Color.BLACK
        } else {
            val textColor = colorBean.color
            textColor
        }
    }

    /**
     * Skips silently when the layout lacks ivBg. The alpha value is handed to AlphaHelper as
     * given.
     */
    fun setBackgroundAlpha(alpha: Int) {
        val rootView = this.rootView ?: return
        val bgImage = rootView.findViewById<ImageView?>(R.id.ivBg)
        if (bgImage != null) {
            AlphaHelper.applyAlpha(bgImage, alpha)
        }
    }

    /**
     * Only the icon depends on isWifiConnected, switching between the coloured and grey mipmaps.
     * The label is set from StringCipher in both branches.
     */
    fun updateWifi(cacheConfig: CacheConfig) {
        val rootView = this.rootView ?: return
        val ivWifi = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
        val tvWifi = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
        if (cacheConfig.isWifiConnected()) {
            ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_28d4cf_open)
            tvWifi.text = StringCipher.decrypt("")
        } else {
            ivWifi.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_wifi_gray_open)
            tvWifi.text = StringCipher.decrypt("")
        }
    }

    /**
     * Same pattern as updateWifi, keyed on isCellularEnabled.
     */
    fun updateCellular(cacheConfig: CacheConfig) {
        val rootView = this.rootView ?: return
        val ivCellular = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
        val tvCellular = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)

        if (cacheConfig.isCellularEnabled()) {
            ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_28d4cf_open)
            tvCellular.text = StringCipher.decrypt("")
        } else {
            ivCellular.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_cellular_gray_open)
            tvCellular.text = StringCipher.decrypt("")
        }
    }

    /**
     * Brightness above 0 shows the coloured icon; 0 or less shows the grey one. The label is
     * optional: with a brightness of 45 it reads "45%", and layouts without tvBrightness get only
     * the icon.
     */
    fun updateBrightness(cacheConfig: CacheConfig) {
        if (widgetInfo.widgetCode() == WidgetType.XPanel_Classic_22.code) {
            return
        }
        val rootView = this.rootView ?: return
        val brightnessImage = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBrightness)
        if (cacheConfig.brightness() > 0) {
            brightnessImage.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_28d4cf_open)
        } else {
            brightnessImage.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_brightness_gray)
        }
        val tvBrightness = rootView.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)
        tvBrightness?.text = "${cacheConfig.brightness()}%"
    }

    /**
     * The icon and the optional label both follow isBluetoothEnabled. A layout without tvBluetooth
     * still gets its icon updated.
     */
    fun updateBluetooth(cacheConfig: CacheConfig) {
        if (widgetInfo.widgetCode() == WidgetType.XPanel_Classic_22.code) {
            return
        }
        val rootView = this.rootView ?: return
        val bluetoothImage = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
        if (cacheConfig.isBluetoothEnabled()) {
            bluetoothImage.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_28d4cf_open)
        } else {
            bluetoothImage.setImageResource(com.dalritro.pipi.wallpaper.R.mipmap.ic_blueteeth_gray)
        }

        val textView = rootView.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
        if (textView != null) {
            textView.text = StringCipher.decrypt(
                if (cacheConfig.isBluetoothEnabled()) "" else ""
            )
        }
    }

    /**
     * The battery bar takes batteryLevel directly. The label is the StringCipher prefix followed
     * by, say, "80%" for a level of 80.
     */
    fun updateBatteryStorage(cacheConfig: CacheConfig) {
        val rootView = this.rootView ?: return
        val pbBattery = rootView.findViewById<SimpleHorizontalProgressBar>(R.id.pbBattery)
        pbBattery.setProgress(cacheConfig.batteryLevel())

        val tvBattery = rootView.findViewById<TextView>(R.id.tvBattery)
        tvBattery.text =
            StringCipher.decrypt("") + "${cacheConfig.batteryLevel()}%"

        // Progress shows the used share, so the free share is subtracted from 100
        val pbStorage = rootView.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
        val max = cacheConfig.storageInfo().total()
        val 剩余 = cacheConfig.storageInfo().available()
        // With 128 total and 32 available this gives 32 * 100f / 128 = 25, so the progress is 75.
        pbStorage.progress = 100 - (((剩余 * 100f / max).toFloat()))

        // The label shows the available amount, not the used amount the ring shows.
        val tvLastStorage = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
        tvLastStorage.text =
            StringCipher.decrypt("") + WidgetHelper.formatFileSize(
                cacheConfig.storageInfo().available()
            )

        // Only the 44 layout carries memory views, so other sizes skip these lookups.
        if (widgetInfo.widgetCode() == WidgetType.XPanel_Classic_44.code) {
            val pbMemory = rootView.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbMemory)
            val memoryMax = cacheConfig.memoryInfo().total()
            val 可用内存 = cacheConfig.memoryInfo().available()
            // Same used-share rule as storage: 8 total and 2 available give 100 - 25 = 75.
            pbMemory.progress = 100f - (((可用内存 * 100f / memoryMax).toFloat()))

            val tvLastMemory = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastMemory)
            val tvTotalMemory = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvTotalMemory)
            tvLastMemory.text =
                StringCipher.decrypt("") + WidgetHelper.formatFileSize(
                    cacheConfig.memoryInfo().available()
                )

            // The two labels show the available and total memory, each formatted by
            // WidgetHelper.formatFileSize behind a StringCipher prefix.
            tvTotalMemory.text =
                StringCipher.decrypt("") + WidgetHelper.formatFileSize(
                    cacheConfig.memoryInfo().total()
                )
        }
    }

    /**
     * Reads deviceStatus once, so all five sections show the same snapshot. The device labels come
     * last, and the early return inside the branch skips only them.
     */
    fun refresh() {
        val cacheConfig = NewAppWidgetManager.deviceStatus

        updateWifi(cacheConfig)
        updateCellular(cacheConfig)
        updateBatteryStorage(cacheConfig)
        updateBrightness(cacheConfig)
        updateBluetooth(cacheConfig)

        val type = widgetInfo.widgetCode()

        // Sets the ROM version from WidgetHelper and the model name from DeviceUtils.getModel.
        if (type == WidgetType.XPanel_Classic_42.code || type == WidgetType.XPanel_Classic_44.code) {
            val rootView = this.rootView ?: return
            val tvSystemType = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType)
            tvSystemType.text = WidgetHelper.getRomVersion()
            val tvDeviceType = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType)
            tvDeviceType.text = DeviceUtils.getModel()
        }
    }

}
