/*
 * Supplies the style editors for the panel and picture widgets. Each panel provider passes its
 * config class and the config's text colour, background and alpha properties to StyleEditProvider,
 * and builds a default config from the widget code. The classic and cool providers bind their
 * logic object to the inflated view in applyStyle. They then replay the config's background, alpha
 * and text colour through their own update methods, so each value is both stored in config and
 * drawn. The Christmas provider has no config and only sets the style's picture.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.BatteryCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelClassicWhiteLogic
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelCoolViewLogic
import com.dalritro.pipi.wallpaper.widget_new.widget_view.StyleEditProvider
import com.vellalia.bbmt.R

/** Editors of the panel styles that keep only background, transparency and text colour (XPanelConfig). */
open class XPanelStyleEditProvider(info: WidgetInfo) : StyleEditProvider<XPanelConfig>(
    info, XPanelConfig::class.java, XPanelConfig::textColor, XPanelConfig::backgroundColor, XPanelConfig::alpha
) {
    override fun defaultConfig(): XPanelConfig = XPanelConfig.forWidgetCode(widgetInfo.code)
}

/** The classic panels (2x2, 4x2, 4x4): the device's status drawn by XPanelClassicWhiteLogic. */
class ClassicEditProvider(info: WidgetInfo) : XPanelStyleEditProvider(info) {
    private val logic = XPanelClassicWhiteLogic(info)
    /**
     * The same layout serves every size, and the code argument is not used.
     */
    override fun layoutFor(code: String) = R.layout.view_widget_xpanel_classic_1
    override fun applyStyle(context: Context) {
        // Binds first so that refresh and the three updates below draw onto this view.
        logic.bind(view, widgetInfo)
        logic.refresh()
        // Reapplies the stored values through the overrides below, which write each value back
        // into config unchanged and pass it to the logic.
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
        updateTextColor(config.textColor)
    }
    /**
     * Stores the choice in config and then has the logic draw it, and the other two updates follow
     * the same pattern.
     */
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(choose)
    }
    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        logic.setBackgroundAlpha(alpha)
    }
    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean)
    }
}

/** The character (battery) panels: pill, panda, strange face, expressions, milk-tea bear (BatteryCustomConfig). */
class PillEditProvider(info: WidgetInfo) : StyleEditProvider<BatteryCustomConfig>(
    info, BatteryCustomConfig::class.java,
    BatteryCustomConfig::textColor, BatteryCustomConfig::backgroundColor, BatteryCustomConfig::alpha
) {
    /**
     * The character panels keep the base editor's behaviour, and only the default config depends
     * on the widget code.
     */
    override fun defaultConfig() = BatteryCustomConfig.create(widgetInfo.code)
}

/** The cool panels (2x2, 4x2, 4x4): the device's status drawn by XPanelCoolViewLogic. */
class CoolEditProvider(info: WidgetInfo) : XPanelStyleEditProvider(info) {
    private val logic = XPanelCoolViewLogic(info)
    /**
     * As with the classic panels, one layout serves every size.
     */
    override fun layoutFor(code: String) = R.layout.view_widget_xpanel_cool_1
    override fun applyStyle(context: Context) {
        // Attaches the view and updates every status field before the colour replays, with the
        // same steps as the classic provider under XPanelCoolViewLogic's method names.
        logic.attachView(view, widgetInfo)
        logic.updateAll()
        updateBackgroundColor(config.backgroundColor)
        updateAlpha(config.alpha)
        updateTextColor(config.textColor)
    }
    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        logic.updateBackgroundColor(choose)
    }
    override fun updateAlpha(alpha: Int) {
        config.alpha = alpha
        logic.updateBackgroundAlpha(alpha)
    }
    override fun updateTextColor(bean: ColorBean) {
        config.textColor = bean
        logic.updateTextColor(bean)
    }
}

/**
 * The picture templates with a fixed picture (spells, Christmas cake / atmosphere / tree): nothing to edit,
 * the preview shows the style's picture as CustomTemplateWidget draws it.
 */
class ChristmasEditProvider(info: WidgetInfo) : BaseEditProvider(info) {

    /**
     * Every template style uses the same layout, and only the picture in its bg view changes.
     */
    override fun getLayoutId(code: String): Int = R.layout.layout_widget_custom_remote_temple_22

    override fun applyStyle(context: Context) {
        // The nullable lookup means a layout without bg leaves the preview unchanged.
        view.findViewById<ImageView?>(R.id.bg)?.setImageResource(pictureOf(widgetInfo.code))
    }

    override fun getConfigJson(): String = ""

    companion object {
        /** The picture of each template style, as CustomTemplateWidget draws it. */
        @JvmStatic
        fun pictureOf(code: String): Int = when (code) {
            // Compares the code with each style's code in turn, and a code not listed gets the
            // last, default picture.
            WidgetType.Creativity_Spell_Rich_22.code -> R.mipmap.qw68hn
            WidgetType.Creativity_Spell_Taohua_22.code -> R.mipmap.qw68nn
            WidgetType.Creativity_Spell_Pingan_22.code -> R.mipmap.qw68sn
            WidgetType.Creativity_Spell_Haoyun_22.code -> R.mipmap.qw68ts
            WidgetType.Picture_Christmas_Cake_22.code -> R.mipmap.qwcxdh
            WidgetType.Picture_Christmas_Atmosphere_22.code -> R.mipmap.qwcxvt
            WidgetType.Picture_Christmas_Tree_22.code -> R.mipmap.qwpew1
            else -> R.mipmap.qw68dh
        }
    }
}
