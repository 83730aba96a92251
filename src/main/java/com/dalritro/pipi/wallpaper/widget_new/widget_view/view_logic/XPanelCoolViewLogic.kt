/*
 * Binds cached device status onto a widget layout's views: battery and storage progress, cellular,
 * Wi-Fi and Bluetooth toggles, brightness text, and, for two widget codes, the ROM version and
 * device model. A caller first passes the inflated view and widget info to attachView, which
 * stores the root and gathers its TextViews. Each update method looks its views up from that root
 * and returns without effect while no root is attached. updateAll reads
 * NewAppWidgetManager.deviceStatus and runs the per-section updates, whose toggle methods write
 * each title's on/off state into its tag. updateTextColor reads those tags, so it should run after
 * them to keep titles that are off in their state color.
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
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.CacheConfig
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

/**
 * XPanelCool视图逻辑处理类
 * 负责处理XPanelCool小部件的数据绑定和视图更新
 */
class XPanelCoolViewLogic(

    private var dataSource: WidgetInfo
) {
    /**
     * Filled by attachView and iterated by updateTextColor, which needs no root view.
     */
    private val textViews = mutableListOf<TextView>()
    /**
     * Used for toggles in the on state, and as the default text color in updateTextColor and
     * getTextColor.
     */
    private val activeColor = Color.parseColor(StringCipher.decode(""))
    /**
     * Used for toggle titles and labels whose state is off.
     */
    private val inactiveColor = Color.parseColor(StringCipher.decode(""))
    
    /**
     * Null until attachView runs; every update method except updateTextColor returns early while
     * it is null.
     */
    var rootView: View? = null
    
    /**
     * 附加视图并初始化
     */
    fun attachView(view:View,dataSource: WidgetInfo) {
        this.rootView = view
        // Clearing first keeps repeated attaches from adding TextViews from an earlier layout a
        // second time.
        textViews.clear()
        // 收集所有TextView以便后续更新文字颜色时使用
        val tempList = mutableListOf<TextView>()
        WidgetHelper.collectTextViews(view, tempList)
        textViews.addAll(tempList)
        // Replaces the constructor's info, so every widgetCode check follows the most recently
        // attached widget.
        this.dataSource = dataSource
    }
    
    /**
     * 全量更新
     */
    fun updateAll() {
        // 获取最新的设备状态数据
        val deviceStatus = NewAppWidgetManager.deviceStatus
        
        // 更新所有子系统
        updateBattery(deviceStatus)
        updateCellular(deviceStatus)
        updateWifi(deviceStatus)
        updateBluetooth(deviceStatus)
        updateBrightness(deviceStatus)

        // The section updates above check rootView themselves; this guard covers only the system
        // and model lines.
        val rootView = this.rootView?:return

        // XPanel_Cool_42 / XPanel_Cool_44 更新系统类型和设备型号
        if (dataSource.widgetCode == WidgetType.XPanel_Cool_42.code || dataSource.widgetCode == WidgetType.XPanel_Cool_44.code) {
            val tvSystemType =
                rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvSystemType)
            tvSystemType.text = WidgetHelper.getRomVersion()

            val tvDeviceType =
                rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvDeviceType)
            tvDeviceType.text = DeviceUtils.getModel()
        }
        
    }

    /**
     * 更新亮度
     */
    fun updateBrightness(deviceStatus: CacheConfig) {

        // The XPanel_Cool_22 layout gets no brightness update, as in updateBluetooth.
        if (dataSource.widgetCode == WidgetType.XPanel_Cool_22.code) return

        val rootView = this.rootView ?: return
        val tvBrightness = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBrightness)
        // cacheLimit is shown as is with a percent sign, so 60 becomes "60%".
        tvBrightness.text = "${deviceStatus.cacheLimit}%"
    }

    /**
     * 更新背景透明度
     */
    fun updateBackgroundAlpha(alpha: Int) {
        val rootView = this.rootView ?: return
        val bg = rootView.findViewById<ImageView>(R.id.ivBg)
        // The nullable lookup leaves a layout without ivBg unchanged.
        bg?.let { AlphaHelper.setViewAlpha(it, alpha) }
    }
    
    /**
     * 更新电池状态
     */
    fun updateBattery(deviceStatus: CacheConfig) {
        val rootView = this.rootView ?: return
        
        // 更新电池水平进度
        val pbBattery = rootView.findViewById<ImageView>(R.id.pbBattery)
        // cacheMode drives both the drawable level and the percentage text, so the two stay in
        // step.
        pbBattery.setImageLevel(deviceStatus.cacheMode)
        
        // 更新电池百分比
        val tvBattery = rootView.findViewById<TextView>(R.id.tvBattery)
        tvBattery.text = "${deviceStatus.cacheMode}%"
        
        // 更新存储进度
        val pbStorage = rootView.findViewById<CircularProgressBar>(com.dalritro.pipi.wallpaper.R.id.pbStorage)
        // The ring shows the free share: used 30 of total 120 gives 100 - 25 = 75.
        val storageRate = 100 - (deviceStatus.sdCardUsage.used.toFloat() * 100 / deviceStatus.sdCardUsage.total.toFloat())
        pbStorage.progress = storageRate
        
        val tvLastStorage = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvLastStorage)
        // Unlike the ring, the text shows the used amount, formatted by formatSize.
        tvLastStorage.text = formatSize(deviceStatus.sdCardUsage.used)
    }
    
    /**
     * 更新蜂窝网络状态
     */
    fun updateCellular(deviceStatus: CacheConfig) {
        val rootView = this.rootView ?: return
        
        val ivCellular = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivCellular)
        val tvCellularTitle = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellularTitle)
        ivCellular.isSelected = deviceStatus.isNotifyEnabled

        tvCellularTitle.setTextColor(if (deviceStatus.isNotifyEnabled) activeColor else inactiveColor)
        // The tag stores the state for updateTextColor, which skips titles tagged false.
        tvCellularTitle.tag = deviceStatus.isNotifyEnabled
        
        // 更新蜂窝网络状态文本
        val tvCellular = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvCellular)
        // Safe calls let layouts that lack this label skip it.
        tvCellular?.setTextColor(if (deviceStatus.isNotifyEnabled) activeColor else inactiveColor)
        tvCellular?.text = StringCipher.decode(if (deviceStatus.isNotifyEnabled) "" else "")
    }
    
    /**
     * 更新WiFi状态
     */
    fun updateWifi(deviceStatus:CacheConfig) {
        val rootView = this.rootView ?: return
        
        val ivWifi = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivWifi)
        val tvWifiTitle = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifiTitle)
        ivWifi.isSelected = deviceStatus.isAutoClean
        tvWifiTitle.setTextColor(if (deviceStatus.isAutoClean) activeColor else inactiveColor)
        // Same tag rule as the cellular title; updateTextColor reads it.
        tvWifiTitle.tag = deviceStatus.isAutoClean
        
        // 更新WiFi状态文本
        val tvWifi = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvWifi)
        tvWifi?.setTextColor(if (deviceStatus.isAutoClean) activeColor else inactiveColor)
        tvWifi?.text = StringCipher.decode(if (deviceStatus.isAutoClean) "" else "")
    }
    
    /**
     * 更新蓝牙状态
     */
    fun updateBluetooth(deviceStatus: CacheConfig) {

        // As in updateBrightness, XPanel_Cool_22 gets no Bluetooth update.
        if (dataSource.widgetCode == WidgetType.XPanel_Cool_22.code) return

        val rootView = this.rootView ?: return
        
        val ivBluetooth = rootView.findViewById<ImageView>(com.dalritro.pipi.wallpaper.R.id.ivBluetooth)
        val tvBluetoothTitle = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle)
        ivBluetooth.isSelected = deviceStatus.isCompressed
        tvBluetoothTitle.setTextColor(if (deviceStatus.isCompressed) activeColor else inactiveColor)
        tvBluetoothTitle.tag = deviceStatus.isCompressed
        
        // 更新蓝牙状态文本
        val tvBluetooth = rootView.findViewById<TextView>(com.dalritro.pipi.wallpaper.R.id.tvBluetooth)
        tvBluetooth?.setTextColor(if (deviceStatus.isCompressed) activeColor else inactiveColor)
        tvBluetooth?.text = StringCipher.decode(if (deviceStatus.isCompressed) "" else "")
    }
    
    /**
     * 更新背景颜色
     */
    fun updateBackgroundColor(choose: BackgroundColorChoose) {
        val rootView = this.rootView ?: return
        val context = rootView.context
        val ivBg = rootView.findViewById<ImageView>(R.id.ivBg)
        ivBg?.let {
            BackgroundColorHelper.applyBackgroundColor(context, it, choose) {
                // Lambda handed to BackgroundColorHelper that restores the default mipmap
                // background; when it runs is decided by the helper.
                it.setBackgroundResource(com.dalritro.pipi.wallpaper.R.mipmap.bg_widget_xpanel_cool_22_2)
            }
        }
    }
    
    /**
     * 更新文字颜色
     */
    fun updateTextColor(choose: ColorBean) {
        // 更新所有文本的颜色
        textViews.forEach { textView ->
            // XPanelCool的开关标题颜色跟随开关状态变化
            if (textView.id in arrayOf(
                    com.dalritro.pipi.wallpaper.R.id.tvWifiTitle, 
                    com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery,
                    com.dalritro.pipi.wallpaper.R.id.tvCellularTitle,
                    com.dalritro.pipi.wallpaper.R.id.tvBluetoothTitle
                )) {
                // 剩余电量和关闭状态的开关标题保持原有颜色
                if (textView.id == com.dalritro.pipi.wallpaper.R.id.tvRemainingBattery || textView.tag == false) {
                    // tvRemainingBattery is always skipped. A toggle title is skipped only when
                    // its tag is false, so a title whose tag was never set gets recolored like
                    // other text.
                    return@forEach
                }
            }
            
            TextColorHelper.setColorOrInvoke(textView, choose) {
                // Fallback lambda passed to TextColorHelper that sets activeColor; the helper
                // decides when to use it.
                textView.setTextColor(activeColor)
            }
        }
    }
    
    /**
     * 格式化大小
     */
    private fun formatSize(size: Long): String {
        val units = arrayOf(
            StringCipher.decode(""),
            StringCipher.decode(""),
            StringCipher.decode(""),
            StringCipher.decode(""),
            StringCipher.decode("")
        )
        var sizeValue = size.toDouble()
        var unitIndex = 0
        
        // Divides by 1024 until the value is below 1024 or the last unit is reached, so the index
        // stays within the array. For example, 1536000 becomes 1500 and then about 1.46, at index
        // 2.
        while (sizeValue >= 1024 && unitIndex < units.size - 1) {
            sizeValue /= 1024
            unitIndex++
        }
        
        // toInt truncates, so 1.46 is shown as 1 with the unit at index 2.
        return StringCipher.decode("").format(sizeValue.toInt(), units[unitIndex])
    }
    
    /**
     * 获取适当的文本颜色
     */
    fun getTextColor(choose: ColorBean): Int {
        // A disabled choice falls back to activeColor, the same color as the fallback in
        // updateTextColor.
        return if (choose.disable) activeColor else choose.color
    }
}
