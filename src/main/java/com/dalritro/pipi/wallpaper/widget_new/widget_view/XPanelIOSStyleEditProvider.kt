/*
 * Edits and previews iOS-style panel widgets, including the Apple Watch dial, which also has a
 * custom avatar. The type code picks the config class and the preview layout. setupView binds the
 * preview views and fills them. For the Apple Watch dial it then applies the whole config through
 * refreshView. Last, it replays background, alpha and text color through the setters. Each setter
 * calls the base class, stores the value in config and restyles the preview. The avatar entry in
 * getEditConfigs and the extra tracking event appear only when the code is the Apple Watch dial
 * and config really is an XPanelAppleWatchConfig.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelAppleWatchConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.AppWatchEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelIOSStyleLogic
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetInfo

class XPanelIOSStyleEditProvider(bz: WidgetInfo) : BaseEditProvider(bz) {

    private val iosStyleLogic = XPanelIOSStyleLogic()

    /**
     * The Apple Watch code parses into the XPanelAppleWatchConfig subtype, falling back to its
     * no-argument constructor. Every other code parses into XPanelConfig, falling back to a
     * default for that code.
     */
    private val configLazy = lazy {
        if (getWidgetInfo().getTypeCode() == WidgetType.XPanel_Dial_AppleWatch.code) {
            getWidgetInfo().parseConfig(XPanelAppleWatchConfig::class.java)
                ?: XPanelAppleWatchConfig()
        } else {
            getWidgetInfo().parseConfig(XPanelConfig::class.java)
                ?: XPanelConfig.createDefault(getWidgetInfo().getTypeCode())
        }
    }
    private val config: XPanelConfig by configLazy

    override fun getAvatarBeans(): ArrayList<CustomAvatarBean> {
        // Starts with two fixed entries, itemType -1 and 0. Then it adds one itemType 1 entry for
        // each AppWatchEnum value except Default. For example, Default plus three faces gives five
        // entries.
        val avatarList = arrayListOf(CustomAvatarBean(itemType = -1), CustomAvatarBean(itemType = 0))
        AppWatchEnum.values().forEach {
            if (it != AppWatchEnum.Default) {
                avatarList.add(CustomAvatarBean(resName = it.resName, resId = it.resId, itemType = 1))
            }
        }
        return avatarList
    }

    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun setupView(context: Context) {
        iosStyleLogic.bindViews(getPreviewView())
        iosStyleLogic.updateAll(getPreviewView(), getWidgetInfo())
        // Only the Apple Watch dial applies its whole stored config here, and it does so before
        // the three setters below.
        if (getWidgetInfo().getTypeCode() == WidgetType.XPanel_Dial_AppleWatch.code) {
            refreshView()
        }
        // Stored values are passed back through the setters, so config keeps the same values while
        // the preview is styled from them.
        setBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)
        setTextColor(config.textColor)
    }

    override fun getPreviewLayoutId(code: String): Int {
        return when (code) {
            // The 42 code and any unknown code share this color layout, so only the Apple Watch
            // dial has its own preview.
            WidgetType.XPanel_Apple_Color_42.code -> R.layout.view_widget_xpanel_color_42_1
            WidgetType.XPanel_Dial_AppleWatch.code -> R.layout.view_widget_xpanel_applewatch_22_1_preview
            else -> R.layout.view_widget_xpanel_color_42_1
        }
    }

    override fun refreshView() {
        // The base refresh runs first, then the current config is applied again so the preview
        // matches it.
        super.refreshView()
        iosStyleLogic.applyConfig(getPreviewView(), config, getWidgetInfo())
    }

    override fun setBackgroundColor(choose: BackgroundColorChoose) {
        super.setBackgroundColor(choose)
        config.backgroundColor = choose
        iosStyleLogic.updateBackgroundColor(getPreviewView(), choose, getWidgetInfo())
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        config.alpha = alpha
        iosStyleLogic.setBackgroundAlpha(getPreviewView(), alpha)
    }

    override fun setTextColor(bean: ColorBean) {
        super.setTextColor(bean)
        config.textColor = bean
        iosStyleLogic.updateTextColor(getPreviewView(), bean, getWidgetInfo())
    }

    override fun getEditConfigs(): List<EditConfig> {
        // The type check makes the cast below safe. When it holds, the avatar entry comes first,
        // giving four entries instead of three.
        return if (getWidgetInfo().getTypeCode() == WidgetType.XPanel_Dial_AppleWatch.code && config is XPanelAppleWatchConfig) {
            listOf(
                (config as XPanelAppleWatchConfig).avatar,
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha),
                EditConfig.TextColor(config.textColor)
            )
        } else {
            listOf(
                EditConfig.BackgroundColor(config.backgroundColor),
                EditConfig.Alpha(config.alpha),
                EditConfig.TextColor(config.textColor)
            )
        }
    }

    override fun trackAvatarEvent() {
        // The base tracking always runs. The extra avatar event is sent only for the Apple Watch
        // dial with its own config.
        super.trackAvatarEvent()
        // Apple Watch头像埋点
        if (getWidgetInfo().getTypeCode() == WidgetType.XPanel_Dial_AppleWatch.code && config is XPanelAppleWatchConfig) {
            // The event value depends on the chosen avatar's itemType: 0, 1, or anything else,
            // which includes the -1 entry from getAvatarBeans.
            val avatarEventName = when ((config as XPanelAppleWatchConfig).avatar.customAvatarBean.itemType) {
                0 -> StringCipher.decrypt("")
                1 -> StringCipher.decrypt("")
                else -> StringCipher.decrypt("")
            }

            // unlockWay and avatarLibrary come from WidgetDetailAct's current state. If that state
            // or its referenced activity is missing, they fall back to an empty value instead of
            // failing.
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.createAvatarClickParams(
                    parentPage = StringCipher.decrypt(""),
                    pageSource = StringCipher.decrypt(""),
                    pageEntrance = StringCipher.decrypt(""),
                    pageContent = StringCipher.decrypt(""),
                    avatarId = avatarEventName,
                    unlockWay = WidgetDetailAct.getCurrentState()?.unlockWay ?: "",
                    avatarLibrary = WidgetDetailAct.getCurrentState()?.actRef?.get()?.getAvatarLibrary() ?: "",
                    typeName = getWidgetInfo().getTypeCode()
                )
            )
        }
    }
}
