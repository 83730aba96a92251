/*
 * Edit provider for the XPanel Dinosaur widget. It hands view work to XPanelDinosaurLogic and
 * keeps its own XPanelConfig for the edit pages and for toJsonString. bind first has the logic
 * collect TextViews and bind data, then reapplies text colour, background and alpha through the
 * setters, each of which stores the value in config before passing it to the logic.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelDinosaurLogic

import unnamed.BaseEditProvider
import unnamed.WidgetInfo

/**
 * XPanel Dinosaur 编辑提供者
 */
class XPanelDinosaurEditProvider(bz: WidgetInfo) : BaseEditProvider(bz) {

    // 获取ViewLogic
    private val logic = XPanelDinosaurLogic()

    // 配置
    private val configLazy = lazy {
        // Resolved on first access, either from the saved config or from the code's defaults. All
        // later reads and setter writes share that one object.
        widgetInfo.getConfig(XPanelConfig::class.java) ?: XPanelConfig.forWidgetCode(widgetInfo.code)
    }

    private val config: XPanelConfig get() = configLazy.value

    override fun getPages(): List<EditConfig> = listOf(
        EditConfig.TextColor(config.textColor),
        EditConfig.BackgroundColor(config.backgroundColor),
        EditConfig.Alpha(config.alpha)
    )

    override fun supportsCode(code: String) = true

    /**
     * Any code other than the 42 and 44 Dinosaur codes falls back to the 22 layout.
     */
    override fun getLayoutResId(code: String): Int {
        return if (code == WidgetType.XPanel_Dinosaur_42.code) {
            R.layout.view_widget_xpanel_dinosaur_42_1
        } else if (code == WidgetType.XPanel_Dinosaur_44.code) {
            R.layout.view_widget_xpanel_dinosaur_44_1
        } else {
            R.layout.view_widget_xpanel_dinosaur_22_1
        }
    }

    override fun setBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(rootView, choose, widgetInfo)
    }

    override fun setTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean, widgetInfo)
    }

    /**
     * The base class runs first, then config records the value, then the logic tints the
     * background.
     */
    override fun setAlpha(i: Int) {
        super.setAlpha(i)
        config.alpha = i
        logic.setBackgroundTint(rootView, i)
    }

    /**
     * Collection and data binding run before the setters, which then apply the stored colours and
     * alpha.
     */
    override fun bind(context: Context) {
        // 收集TextViews
        logic.collectTextViews(rootView)

        // 绑定数据
        logic.bindData(rootView, widgetInfo)

        // 应用配置
        setTextColor(config.textColor)
        setBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)
    }

    override fun toJsonString(): String {
        // Writes out the lazily resolved config, including every value set through the setters.
        return GsonUtils.toJson(config)
    }
}
