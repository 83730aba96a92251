package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.PanelViews
import unnamed.BaseEditProvider
import unnamed.WidgetInfo
import kotlin.reflect.KMutableProperty1

/**
 * The editor of a widget style whose options are its background, transparency and text colour (each where its
 * configuration bean has it), plus the style's own options ([extraOptions]). The configuration is the saved one
 * (the widget's configJson) or the style's default ([defaultConfig]); it is saved back as JSON of the same bean,
 * which the style's renderer reads. The preview is the style's layout ([layoutFor]), or a plain card with the
 * widget's name when the style has none.
 */
abstract class StyleEditProvider<C : Any>(
    info: WidgetInfo,
    private val clazz: Class<C>,
    private val text: KMutableProperty1<C, ColorBean>? = null,
    private val background: KMutableProperty1<C, BackgroundColorChoose>? = null,
    private val alpha: KMutableProperty1<C, Int>? = null,
) : BaseEditProvider(info) {

    protected abstract fun defaultConfig(): C

    /** The style's preview layout for [code]; 0 for the plain card. */
    protected open fun layoutFor(code: String): Int = 0

    protected open fun extraOptions(): List<EditConfig> = emptyList()

    protected val config: C by lazy { widgetInfo.getConfig(clazz) ?: defaultConfig() }
    protected val defaults: C by lazy { defaultConfig() }

    override fun getLayoutId(code: String): Int = layoutFor(code).takeIf { it != 0 } ?: R.layout.view_widget_style_preview

    override fun getEditConfigs(): List<EditConfig> = extraOptions() + listOfNotNull(
        background?.let { EditConfig.BackgroundColor(it.get(config)) },
        alpha?.let { EditConfig.Alpha(it.get(config)) },
        text?.let { EditConfig.TextColor(it.get(config)) },
    )

    override fun getConfigJson(): String = GsonUtils.toJson(config)

    override fun applyStyle(context: Context) {
        view.findViewById<TextView?>(com.vellalia.bbmt.R.id.tvTitle)?.text = widgetInfo.title
        background?.let { PanelViews.applyBackground(context, view, it.get(config), it.get(defaults)) }
        alpha?.let { PanelViews.applyAlpha(view, it.get(config)) }
        text?.let { PanelViews.applyTextColor(PanelViews.textViews(view), it.get(config), it.get(defaults)) }
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        val prop = background ?: return
        prop.set(config, choose)
        PanelViews.applyBackground(view.context, view, choose, prop.get(defaults))
    }

    override fun updateAlpha(alpha: Int) {
        val prop = this.alpha ?: return
        prop.set(config, alpha)
        PanelViews.applyAlpha(view, alpha)
    }

    override fun updateTextColor(bean: ColorBean) {
        val prop = text ?: return
        prop.set(config, bean)
        PanelViews.applyTextColor(PanelViews.textViews(view), bean, prop.get(defaults))
    }
}
