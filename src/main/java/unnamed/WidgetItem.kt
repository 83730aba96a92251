package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget_new.utils.airpods.AirpodsStyleEnum

/** One AirPods pop-up style of the catalog: the catalog entry and the local style it names. */
class WidgetItem(val bean: WidgetInfoBean, val style: AirpodsStyleEnum) {
    /** The catalog entry, as the style list reads it. */
    val widgetInfo: WidgetInfoBean get() = bean
}
