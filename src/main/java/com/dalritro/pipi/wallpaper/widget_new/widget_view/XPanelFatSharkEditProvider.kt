/*
 * Edits and previews one family of panel widgets. A lazily built config is read from the widget
 * info, or a default for its type code is used. The provider styles the preview through
 * XPanelFatSharkLogic and turns the config into JSON. setupView first prepares the logic on the
 * preview. It then replays the stored text color, background and alpha through the setters. Each
 * setter writes its value into config and restyles the preview, so the config and what the user
 * sees stay in step.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelFatSharkLogic
import unnamed.BaseEditProvider
import unnamed.WidgetInfo

class XPanelFatSharkEditProvider(bz: WidgetInfo) : BaseEditProvider(bz) {

    private val fatSharkLogic = XPanelFatSharkLogic()
    /**
     * Built on first access. If parseConfig gives null, a default for the widget's type code is
     * used, so config is never null.
     */
    private val configLazy = lazy {
        getWidgetInfo().parseConfig(XPanelConfig::class.java)
            ?: XPanelConfig.createDefault(getWidgetInfo().getTypeCode())
    }
    private val config: XPanelConfig by configLazy

    /**
     * Serializes the same object the setters change, so the JSON holds the latest edits.
     */
    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun setupView(context: Context) {
        // Runs first so the logic has the preview's text views before updateAll and the setters
        // below use it.
        fatSharkLogic.collectTextViews(getPreviewView())
        
        fatSharkLogic.updateAll(getPreviewView(), getWidgetInfo())
        
        // 初始化颜色和背景设置
        setTextColor(config.textColor)
        setBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)
    }

    override fun getPreviewLayoutId(code: String): Int {
        return when (code) {
            // Only the 42 and 44 codes get their own layouts. Any other code, known or not, uses
            // the 22 preview layout.
            WidgetType.XPanel_Fat_Shark_42.code -> R.layout.view_widget_xpanel_fat_shark_42_1_preview
            WidgetType.XPanel_Fat_Shark_44.code -> R.layout.view_widget_xpanel_fat_shark_44_1_preview
            else -> R.layout.view_widget_xpanel_fat_shark_22_1_preview
        }
    }
    override fun setTextColor(bean: ColorBean) {
        config.textColor = bean
        fatSharkLogic.updateTextColor(bean, getWidgetInfo())
    }
    override fun setBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        fatSharkLogic.updateBackgroundColor(getPreviewView(), choose, getWidgetInfo())
    }

    override fun setAlpha(alpha: Int) {
        super.setAlpha(alpha)
        config.alpha = alpha
        fatSharkLogic.setBackgroundAlpha(getPreviewView(), alpha)
    }

    /**
     * Each entry is built from the current config values, in the order text color, background,
     * alpha.
     */
    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.TextColor(config.textColor),
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha)
        )
    }

    /**
     * Accepts every code, which is safe here because getPreviewLayoutId always has a fallback
     * layout.
     */
    override fun isCodeSupported(code: String): Boolean {
        return true
    }
}
