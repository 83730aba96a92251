package unnamed

import android.graphics.Bitmap
import android.view.View

/** Keeps the view a super widget last drew, to draw it again into a bitmap at the widget's size. */
class ViewCapturer {
    private var view: View? = null

    fun setView(view: View?) {
        this.view = view
    }

    fun getView(): View? = view

    /** The kept view drawn for [widget], or null when none is kept. */
    fun capture(widget: WidgetInfo): Bitmap? = view?.let { WidgetHelper.captureViewForWidget(it, widget) }
}
