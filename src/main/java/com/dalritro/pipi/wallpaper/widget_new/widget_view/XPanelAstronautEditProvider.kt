/*
 * Builds the editable preview for the XPanel Astronaut widget. It picks a preview layout by widget
 * code. During bind it gathers the layout's TextViews, loads the saved XPanelConfig, applies text
 * and background colour, and fills the status rows from NewAppWidgetManager.deviceStatus. The edit
 * pages are built from the current config. Each setter writes its value into config before
 * changing views, and toJsonString serialises that same config. textViews is only handed to
 * WidgetHelper.collectTextViews in bind, so text colouring depends on bind having run.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.BaseEditProvider
import unnamed.BackgroundColorHelper
import unnamed.AlphaHelper
import unnamed.CacheConfig
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

/**
 * XPanel Astronaut 编辑提供者
 * 使用WidgetHelper收集TextView
 */
class XPanelAstronautEditProvider(bz: WidgetInfo) : BaseEditProvider(bz) {

    /**
     * Views that setTextColor recolours; empty until bind collects them.
     */
    private val textViews: MutableList<TextView> = mutableListOf()

    // 配置对象
    private val initialConfig: XPanelConfig = XPanelConfig.forWidgetCode(bz.code)
    /**
     * Working copy that the setters change and toJsonString saves, while initialConfig keeps the
     * code's defaults and supplies the fallback colours.
     */
    private var config: XPanelConfig = XPanelConfig.forWidgetCode(bz.code)

    /**
     * Reads config when called, so after bind the pages show the loaded values rather than the
     * defaults.
     */
    override fun getPages(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha),
        )

    override fun supportsCode(code: String) = true



    /**
     * Any code other than the 42 and 44 Astronaut codes, including an unknown one, gets the 22
     * layout.
     */
    override fun getLayoutResId(code: String): Int {
        return if (code == WidgetType.XPanel_Astronaut_42.code){
            R.layout.view_xpanel_astronaut_42_1_layer_preview
        } else if (code == WidgetType.XPanel_Astronaut_44.code) {
            R.layout.view_xpanel_astronaut_44_1_layer_preview
        }else{
            R.layout.view_xpanel_astronaut_22_1_layer_preview
        }
    }

    override fun setBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // The imgBg id comes from the com.vellalia.bbmt R class, not this app's R.
        val imgBgView = rootView.findViewById<ImageView>(com.vellalia.bbmt.R.id.imgBg)

        val context = rootView.context
        // The lambda is passed as a fallback that paints the default background colour from
        // initialConfig.
        BackgroundColorHelper.applyBackgroundColor(context, imgBgView, choose) {
            imgBgView.setBackgroundColor(Color.parseColor(initialConfig.backgroundColor.color))
        }
    }

    override fun setTextColor(bean: ColorBean) {
        config.textColor = bean
        for (view in textViews) {
            // Same fallback pattern per view: the lambda restores the default text colour from
            // initialConfig.
            TextColorHelper.setColorOrInvoke(view, bean) { view.setTextColor(initialConfig.textColor.color) }
        }
    }

    /**
     * 设置背景透明度
     */
    override fun setAlpha(i: Int) {
        // The base class handles the value first, then config records it so it is included in
        // toJsonString.
        super.setAlpha(i)
        config.alpha = i
        val imgBgView = rootView.findViewById<ImageView>(com.vellalia.bbmt.R.id.imgBg)

        // Alpha is skipped when the layout has no imgBg view.
        imgBgView?.let {
            AlphaHelper.applyAlpha(it, i)
        }
    }

    /**
     * 递归收集TextView，返回非ViewGroup视图的数量
     */
    private fun collectTextViewsRecursively(view: View?): Int {
        // Walks the tree depth-first, adding every TextView leaf to textViews and counting leaves.
        // A root LinearLayout holding a TextView and a FrameLayout with an ImageView and a
        // TextView returns 3 and adds both TextViews.
        if (view == null) {
            return 0
        }
        // A non-group view passed in directly counts as one leaf.
        if (view !is ViewGroup) {
            if (view is TextView) {
                textViews.add(view)
            }
            return 1
        }
        var count = 0
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            if (child is ViewGroup) {
                count += collectTextViewsRecursively(child)
            } else {
                if (child is TextView) {
                    textViews.add(child)
                }
                count++
            }
        }
        return count
    }

    /**
     * TextViews are collected before the config is loaded, so the following setTextColor call has
     * views to recolour.
     */
    override fun bind(context: Context) {
        // 使用WidgetHelper收集TextView
        WidgetHelper.collectTextViews(rootView, textViews)

        // 加载配置
        config = widgetInfo.getConfig(XPanelConfig::class.java) ?: config

        // Going through the setters also writes the same values back into config.
        setTextColor(config.textColor)
        setBackgroundColor(config.backgroundColor)


        // 获取设备状态并更新UI
        val deviceStatus = NewAppWidgetManager.deviceStatus
        // Each update reads its own flag or value from the same deviceStatus snapshot.
        updateWifi(deviceStatus)
        updateCellular(deviceStatus)
        updateBattery(deviceStatus)
        updateBluetooth(deviceStatus)
        updateStorage(deviceStatus)
    }

    /**
     * 更新WiFi状态
     */
    private fun updateWifi(j: CacheConfig) {

        // 更新图片和文字
        val wifiIcon = rootView.findViewById<android.widget.ImageView>(R.id.ivWifi)
        val wifiText = rootView.findViewById<android.widget.TextView>(R.id.tvWifi)

        // isAutoClean chooses between the two Wi-Fi icons; a missing icon or text view is skipped.
        if (j.isAutoClean()) {
            wifiIcon?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
            wifiText?.text = StringCipher.decrypt("")
        } else {
            wifiIcon?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
            wifiText?.text = StringCipher.decrypt("")
        }
    }

    /**
     * 更新蜂窝网络状态
     */
    private fun updateCellular(j: CacheConfig) {

        // 更新图片和文字
        val cellularIcon = rootView.findViewById<android.widget.ImageView>(R.id.ivCellular)
        val cellularText = rootView.findViewById<android.widget.TextView>(R.id.tvCellular)

        // isNotifyEnabled chooses between the two cellular icons.
        if (j.isNotifyEnabled()) {
            cellularIcon?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
            cellularText?.text = StringCipher.decrypt("")
        } else {
            cellularIcon?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
            cellularText?.text = StringCipher.decrypt("")
        }
    }

    /**
     * 更新电池状态
     */
    private fun updateBattery(j: CacheConfig) {
        // 更新电池百分比
        val batteryLevel = j.getCacheMode()

        val batteryProgress = rootView.findViewById<android.widget.ProgressBar>(com.vellalia.bbmt.R.id.pbBattery)
        // The same value drives both the bar and the label, for example 57 gives progress 57 and
        // the text "57%".
        batteryProgress?.progress = batteryLevel

        val batteryText = rootView.findViewById<android.widget.TextView>(com.vellalia.bbmt.R.id.tvBattery)
        batteryText?.text = "${batteryLevel}%"
    }

    /**
     * 更新蓝牙状态
     */
    private fun updateBluetooth(j: CacheConfig) {
        // 更新图片和文字
        val bluetoothIcon = rootView.findViewById<android.widget.ImageView>(R.id.ivBluetooth)
        val bluetoothText = rootView.findViewById<android.widget.TextView>(R.id.tvBluetooth)

        // isCompressed chooses between the two Bluetooth icons.
        if (j.isCompressed()) {
            bluetoothIcon?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
            bluetoothText?.text = StringCipher.decrypt("")
        } else {
            bluetoothIcon?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
            bluetoothText?.text = StringCipher.decrypt("")
        }
    }


    /**
     * 更新存储空间信息
     */
    private fun updateStorage(j: CacheConfig) {
        // 更新已用存储
        val lastStorage = rootView.findViewById<android.widget.TextView>(R.id.tvLastStorage)
        // getSdCardUsage is called again for each field shown.
        lastStorage?.text = "${StringCipher.decrypt("")}${WidgetHelper.formatFileSize(j.getSdCardUsage().used)}"

        // 更新总存储
        val totalStorage = rootView.findViewById<android.widget.TextView>(R.id.tvTotalStorage)
        totalStorage?.text = "${StringCipher.decrypt("")}${WidgetHelper.formatFileSize(j.getSdCardUsage().total)}"

        // 更新进度条
        val storageProgress = rootView.findViewById<com.mikhaellopez.circularprogressbar.CircularProgressBar>(R.id.pbStorage)
        // Multiplying by 100.0f makes this float division, so used 32 of total 128 gives 25.0
        // rather than a truncated integer.
        storageProgress?.progress = j.getSdCardUsage().used * 100.0f / j.getSdCardUsage().total
    }

    override fun toJsonString(): String {
        // Serialises config, not initialConfig, so stored values reflect the loaded config plus
        // any setter edits.
        val json = GsonUtils.toJson(config)

        return json
    }

}
