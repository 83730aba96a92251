/*
 * Backs the edit screen of the Alipay/WeChat quick-start widgets. It picks a layout from the size
 * in the widget code and keeps a lazily loaded config. Every edit callback stores the new value in
 * that config and then asks viewLogic to restyle rootView. bindView binds the views first and then
 * replays the stored text colour, alpha and background, so the preview matches what
 * serializeConfig saves.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.QuickStartAlipayOrWeChatViewLogic
import unnamed.BaseEditProvider
import unnamed.WidgetInfo

class QuickStartAlipayOrWeChatEditProvider(bz: WidgetInfo) : BaseEditProvider(bz) {

    private val viewLogic = QuickStartAlipayOrWeChatViewLogic()

    private val configLazy = lazy {
        widgetInfo.getBean(QuickStartCustomConfig::class.java) ?: QuickStartCustomConfig.forWidgetType(widgetInfo.code)
    }
    private val config: QuickStartCustomConfig by configLazy

    /**
     * Always the default config for this code, ignoring any saved bean. Only its background colour
     * is used, passed to updateBackground next to the chosen one.
     */
    private val customConfig = QuickStartCustomConfig.forWidgetType(bz.code)

    /**
     * The 42 and 44 Alipay and WeChat codes have their own layouts. Any other code gets the 22
     * layout.
     */
    override fun getLayoutId(typeCode: String): Int {
        return when (typeCode) {
            WidgetType.Quick_Start_Alipay_42.code, WidgetType.Quick_Start_WeChat_42.code -> R.layout.view_widget_quick_start_alipay_or_wechat_42

            WidgetType.Quick_Start_Alipay_44.code, WidgetType.Quick_Start_WeChat_44.code -> R.layout.view_widget_quick_start_alipay_or_wechat_44

            else -> R.layout.view_widget_quick_start_alipay_or_wechat_22
        }
    }

    override fun onBackgroundColorChosen(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        viewLogic.updateBackground(rootView, choose, customConfig.backgroundColor)
    }

    /**
     * Calls super first, then records the alpha and restyles the background.
     */
    override fun applyAlpha(alpha: Int) {
        super.applyAlpha(alpha)
        config.alpha = alpha
        viewLogic.setBackgroundResource(rootView, alpha)
    }

    override fun applyTextColor(textColor: ColorBean) {
        config.textColor = textColor
        viewLogic.updateTextColor(rootView, textColor)
    }

    override fun serializeConfig(): String {
        return GsonUtils.toJson(config)
    }

    override fun getEditConfigs(): List<EditConfig>
        = listOf(
            EditConfig.BackgroundColor(config.backgroundColor),
            EditConfig.Alpha(config.alpha),
            EditConfig.TextColor(config.textColor)
        )

    /**
     * bindViews must run before the replays below, since they restyle views inside rootView. The
     * replays also write the same values back into config.
     */
    override fun bindView(context: Context) {
        viewLogic.bindViews(context, rootView, widgetInfo)
        applyTextColor(config.textColor)
        applyAlpha(config.alpha)
        onBackgroundColorChosen(config.backgroundColor)
    }
}
