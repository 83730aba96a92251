package unnamed

import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureBorderBean

/**
 * Picture-widget borders (EditConfig.PictureBorder): a border is known by its name, which names its picture
 * (a mipmap or drawable resource of the app); the default border (PictureBorderBean.DEFAULT_BORDER_NAME, or no
 * name) draws nothing.
 */
object BorderHelper {

    /** The picture of border [borderName] for [widgetInfo], or -1 when the border draws nothing. */
    @JvmStatic
    fun getBorderResource(widgetInfo: WidgetInfo, borderName: String?): Int {
        if (borderName.isNullOrEmpty() || borderName == PictureBorderBean.DEFAULT_BORDER_NAME) return -1
        val context = MainApplication.instance
        val res = context.resources
        val id = res.getIdentifier(borderName, "mipmap", context.packageName)
            .takeIf { it != 0 } ?: res.getIdentifier(borderName, "drawable", context.packageName)
        return if (id != 0) id else -1
    }

    /** Shows border [borderName] on [imageView]; hides it when the border draws nothing. */
    @JvmStatic
    fun applyBorder(imageView: ImageView?, widgetInfo: WidgetInfo, borderName: String?) {
        imageView ?: return
        val resId = getBorderResource(widgetInfo, borderName)
        if (resId == -1) {
            imageView.setImageDrawable(null)
            imageView.visibility = View.GONE
        } else {
            imageView.setImageResource(resId)
            imageView.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun setBorder(imageView: ImageView?, widgetInfo: WidgetInfo, borderName: String?) = applyBorder(imageView, widgetInfo, borderName)

    @JvmStatic
    fun draw(imageView: ImageView?, widgetInfo: WidgetInfo, borderName: String?) = applyBorder(imageView, widgetInfo, borderName)
}

/** The picture wall and the carousel name the border helper so. */
typealias BorderDrawer = BorderHelper
typealias BorderRenderer = BorderHelper
