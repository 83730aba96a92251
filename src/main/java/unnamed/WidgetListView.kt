package unnamed

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean

/** The widget list opened from a classic widget (MyWidgetAct): gets a page from [WidgetPresenter.useWidgetList]. */
interface WidgetListView {
    fun showWidgets(data: ArrayList<WidgetBean>)
    fun onError(error: Int)
}
