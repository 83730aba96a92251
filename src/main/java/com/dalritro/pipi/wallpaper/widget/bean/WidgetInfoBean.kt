package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable
import unnamed.WidgetInfo

/**
 * One widget of the server catalog (super widgets and their sub-widgets, island, AirPods): code, name,
 * thumbnail, background, VIP status (0 free, 1 VIP, 2 ad), label, cell size (wide x height).
 * itemType 0 is a widget, 1 and 2 are ad slots the list inserts.
 */
@Keep
class WidgetInfoBean(
    var widgetCode: String? = "",
    var widgetName: String? = "",
    var widgetThumbUrl: String? = "",
    var widgetBackgroundUrl: String? = "",
    var vipStatus: Int? = 0,
    var label: String? = "",
    var wide: Int = 2,
    var height: Int = 2,
    var isDesktopIsland: Boolean = false,
    var isAirpods: Boolean = false,
    var subWidgets: List<WidgetInfoBean>? = null,
) : Serializable, MultiItemEntity, unnamed.ExecBean {

    override var itemType: Int = 0

    override fun getExecId(): String = widgetCode ?: ""
    override fun getExecVipFeatures(): Int = vipStatus ?: 0

    /** Whether the entry is a super widget (the catalog's flag, as isDesktopIsland and isAirpods). */
    var isSuperWidget: Boolean = false

    /** The classic widget this catalog entry adds (code, name, preview and grid size). */
    fun toWidgetBean(): WidgetBean = WidgetBean().apply {
        code = widgetCode
        name = widgetName
        previewUrl = widgetThumbUrl
        coverUrl = widgetBackgroundUrl
        colNum = wide
        rowNum = height
    }

    /** The saved-widget row of the new widget system for this entry. */
    fun toMyAppWidgetPo(): WidgetInfo = WidgetInfo(widgetName = widgetName, widgetCode = widgetCode, width = wide, height = height)
}
