/*
 * Reads and edits a widget's settings. Callers compare the original configuration with the current
 * one, replace it wholesale, or change wallpaper, skin, theme or alpha one at a time.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme

import java.util.ArrayList

interface WidgetController {
    /** 获取原有配置 */
    fun getConfig(): WidgetInfo

    /** 获取当前配置 */
    fun getCurrentConfig(): WidgetInfo

    /** 完全重置配置 */
    fun setConfig(config: WidgetInfo)

    /** 修改壁纸 */
    fun setWallpaper(wallpaper: String)

    /** 修改皮肤 */
    fun setSkin(skin: String)

    /** 修改主题 */
    fun setTheme(theme: WidgetTheme)

    /** 修改透明度 */
    fun setAlpha(alpha: Float)

    /**
     * Returns the list of WidgetConfig entries.
     */
    fun getWidgetConfigs(): ArrayList<WidgetConfig>
}
