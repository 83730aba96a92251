/*
 * Declares a callback interface through which settings events, carrying flags, numbers, strings
 * and widget bean types, reach a single listener.
 */
package unnamed

import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * @Description 设置项监听
 */
interface WidgetSettingsListener {

    /**
     * Every member has a default body, so an implementer overrides only the callbacks it reacts to
     * and the rest do nothing.
     */
    fun setQuery(enable: Boolean) {}

    fun setRowCount(circleItem: AppSelectListener) {}

    /**
     * Both Int values arrive together in one call.
     */
    fun onItemSelected(iconSize: Int, columns: Int) {}

    fun setAlpha() {}

    fun setColumnCount(color: BackgroundColorChoose) {}

    fun clearSelection(default: IconColumnNumBean) {}

    fun addApp(index: Int) {}

    fun reset() {}

    fun setShowLabels() {}

    fun setShowShadow(enable: Boolean) {}

    fun refresh(type: Int) {}

    fun setIconColor(config: String) {}
    fun setIconColumns(color: QuickStartAppBean) {}
    fun setLabel(enable: Boolean) {}
    fun setIconCorner(value: Int) {}

    /**
     * This is the only member that returns a value; its default is null, so a caller must handle a
     * missing list unless an implementer overrides it.
     */
    fun setSize(): ArrayList<QuickStartAppBean>? {return null}

    fun setVisible(advise: String) {}

    fun dismiss() {   }

    fun getApps(iconSize: EditConfig.IconCorner) {   }

    fun commit() {   }

    fun close(defaultBean: ColorBean) {   }

    fun setBackgroundColor() {}


}
