/*
 * Drives the edit preview of the smart widget, built around one XPanelSmartView. Its config is
 * read once from the stored widget data or taken from a default, and every update mutates that one
 * instance, which serializeConfig turns into JSON. applyStyle looks up the view, then replays
 * avatar, text, text colour, background and alpha from config, and finally sets the battery state.
 * Because smartView is nullable, updates made before applyStyle, or with no view set, only change
 * config. getAvatarBeans builds the picker list whose itemType values launchDetail later reads.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSmartConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.XPanelSmartView
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetInfo

class XPanelSmartEditProvider(widgetInfo: WidgetInfo) : BaseEditProvider(widgetInfo) {

    /**
     * Two entries with itemType -1 and 0 and no resource come first, then one itemType 1 entry per
     * CustomAvatarEnum constant in declaration order; with 5 constants the list holds 7 items.
     */
    override fun getAvatarBeans(): ArrayList<CustomAvatarBean> {
        val avatarBeans = arrayOf(
            CustomAvatarBean(itemType = -1),
            CustomAvatarBean(itemType = 0)
        )
        val result = arrayListOf(
            *avatarBeans
        )
        CustomAvatarEnum.values().forEach {
            result.add(
                CustomAvatarBean(
                    resName = it.resName,
                    resId = it.resId,
                    itemType = 1
                )
            )
        }
        return result
    }

    /**
     * When nothing is stored, createDefault() supplies the config; the update methods below mutate
     * this same object.
     */
    private val config: XPanelSmartConfig by lazy {
        widgetInfo.readConfig(XPanelSmartConfig::class.java)
            ?: XPanelSmartConfig.createDefault()
    }
    /**
     * Null until applyStyle or setSmartView sets it; every use goes through a safe call.
     */
    private var smartView: XPanelSmartView? = null

    override fun getLayoutId(widgetType: String): Int {
        return R.layout.view_widget_xpanel_smart_42_1
    }

    /**
     * updateAvatar and refreshText take no argument and draw straight from config; the battery is
     * set last from the cached device status mode.
     */
    override fun applyStyle(context: Context) {
        // 获取 smartView 引用
        smartView = view.findViewById(R.id.smartView)

        updateAvatar()
        refreshText()
        updateTextColor(config.textColor)
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
        
        // 初始化電池显示
        val deviceStatus = NewAppWidgetManager.deviceStatus
        smartView?.setBattery(deviceStatus.cacheMode)
    }

    /**
     * avatar and text are the objects config holds, so a change has to be stored in them before
     * updateAvatar or refreshText is called, since those read only config.
     */
    override fun getEditConfigs(): MutableList<EditConfig> {
        return mutableListOf(
            config.avatar,
            config.text,
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor),
        )
    }

    override fun serializeConfig(): String {
        return GsonUtils.toJson(config)
    }

    override fun updateAvatar() {
        super.updateAvatar()

        val avatarBean = config.avatar.customAvatarBean
        smartView?.setAvatar(avatarBean)
    }

    override fun refreshText() {
        super.refreshText()
        smartView?.setText(config.text.text)
    }

    /**
     * A disabled colour is still stored in config, but the view is drawn with the default config's
     * text colour; a fresh default is built on each call just to read that value.
     */
    override fun updateTextColor(color: ColorBean) {
        super.updateTextColor(color)
        config.textColor = color
        
        // 应用文字颜色到 SmartView
        val style = XPanelSmartConfig.createDefault().textColor
        if (color.disable) {
            // 应用默认的文字颜色
            smartView?.setTextColor(style.color)
        } else {
            // 应用选中的颜色
            smartView?.setTextColor(color.color)
        }
    }

    /**
     * The lambda is the fallback handed to BackgroundColorHelper; it sets the default config's
     * background resource on the same bg image.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        super.updateBackgroundColor(choose)
        config.backgroundColor = choose
        
        val bgImageView = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        val defaultStyle = XPanelSmartConfig.createDefault()
        
        BackgroundColorHelper.applyColor(
            view.context,
            bgImageView,
            config.backgroundColor
        ) {
            // fallback 到默认背景色
            bgImageView.setImageResource(defaultStyle.backgroundColor.resId)
        }
    }

    /**
     * Alpha is applied to the bg image only, not to the smart view's text.
     */
    override fun updateAlpha(alpha: Int) {
        super.updateAlpha(alpha)
        config.alpha = alpha

        val bgImageView = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        AlphaHelper.applyAlpha(bgImageView, config.alpha)
    }

    /**
     * The Default resName check runs first, so it wins even when itemType is -1 or 0; then -1 and
     * 0, the two leading picker entries; every other bean takes the last label.
     */
    override fun launchDetail() {
        super.launchDetail()
        val action =
            if (config.avatar.customAvatarBean.resName == CustomAvatarEnum.Default.resName) {
                StringCipher.decrypt("")
            } else if (config.avatar.customAvatarBean.itemType == -1) {
                StringCipher.decrypt("")
            } else if (config.avatar.customAvatarBean.itemType == 0) {
                StringCipher.decrypt("")
            } else {
                StringCipher.decrypt("")
            }
        EventTracker.track(StringCipher.decrypt(""),params = EventTracker.buildParams(
            name_click_location = StringCipher.decrypt(""),
            name_click_location2 = StringCipher.decrypt(""),
            name_is_premium = StringCipher.decrypt(""),
            name_small_widget_save_size_type = StringCipher.decrypt(""),
            name_action = action,
            name_small_widget_save_type = WidgetDetailAct.currentState?.actRef?.get()?.getWidgetAction()?:"",
            name_small_widget_save_style = config.text.text,
            name_small_widget_save_two_type = widgetInfo.widgetId,
        ))
    }

    /**
     * Replaces the view every update uses; passing null makes later updates change config only.
     */
    fun setSmartView(smartView: XPanelSmartView?) {
        this.smartView = smartView
    }

    fun getSmartView(): XPanelSmartView? {
        return smartView
    }
}
