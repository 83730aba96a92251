/*
 * Backs the editor for one record-style creativity widget. It loads the widget's saved settings,
 * or the defaults for its widget code when none parse, into a single object that later edits
 * change in place. bindPreview fills the three record images and then applies the stored
 * background and alpha. Background and alpha edits go through the shared helpers, and
 * getConfigJson serializes the edited object.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.CreativityConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BaseEditProvider
import unnamed.StringCipher
import unnamed.WidgetInfo

class CreativityRecordEditProvider(info: WidgetInfo) : BaseEditProvider(info) {

    /**
     * The saved config is parsed on first use, and the same instance then receives every edit. If
     * parsing yields null, the widget type's default config is used.
     */
    private val configLazy: Lazy<CreativityConfig> = lazy {
        widgetInfo.parseConfig(CreativityConfig::class.java) ?: CreativityConfig.forWidgetType(widgetInfo.code)
    }

    // 小组件自带的默认配置
    private val config: CreativityConfig = CreativityConfig.forWidgetType(widgetInfo.code)

    private fun getConfig(): CreativityConfig {
        return configLazy.value
    }



    override fun getEditorKey(): String {

        return StringCipher.decrypt("")
    }

    override fun getEditConfigs(): List<EditConfig> {
        return listOf(
            EditConfig.BackgroundColor(getConfig().backgroundColor),
            EditConfig.Alpha(getConfig().alpha)
        )
    }

    /**
     * The code argument is ignored, so every widget code gets the same preview layout.
     */
    override fun getLayoutRes(code: String): Int {

        return R.layout.layout_widget_creativity_record_22_1_preview
    }

    override fun bindPreview(context: Context) {
        val root = rootView
        val recordBase = root.findViewById<ImageView>(R.id.ivRecordBase)

        val record = root.findViewById<ImageView>(R.id.ivRecord)
        val recordLayer = root.findViewById<ImageView>(R.id.ivRecordLayer)

        recordBase.setImageResource(R.mipmap.img_widget_creativity_record1_22_2)

        record.setImageResource(R.mipmap.img_widget_creativity_record1_22_3)

        recordLayer.setImageResource(R.mipmap.img_widget_creativity_record1_22_4)

        // The stored background and alpha are applied again after the images are set. These calls
        // also write the same values back into the config.
        updateBackgroundColor(getConfig().backgroundColor)
        applyAlpha(getConfig().alpha)

    }

    override fun playLayoutAnimation() {
        // The safe call means nothing happens when the layout has no view with this id.
        rootView.findViewById<FrameLayout>(R.id.fanFrameLayout)?.scheduleLayoutAnimation()
    }

    override fun applyAlpha(alpha: Int) {
        // 更新数据
        val config = getConfig()
        config.alpha = alpha

        // 应用透明度
        val bg = rootView.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg)

        AlphaHelper.applyAlpha(bg, alpha)
    }


    override fun updateBackgroundColor(bean: BackgroundColorChoose) {
        // 1. 更新数据
        getConfig().backgroundColor = bean

        // 2. 更新背景
        val bg = rootView.findViewById<ImageView>(com.vellalia.bbmt.R.id.ivBg)

        // The lambda sets the built-in default background image from the eager default config, not
        // from the edited one.
        BackgroundColorHelper.applyBackground(rootView.context, bg, bean) {
            // 使用默认配置的背景图
            bg.setImageResource(config.backgroundColor.resId)
        }

    }

    override fun getConfigJson(): String {
        return GsonUtils.toJson(getConfig())
    }
}
