package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/** One theme category's grid (ThemeItemFragment): gets a page from [WidgetPresenter.loadThemeList]. */
interface ThemeListView {
    fun onThemeListLoaded(list: ArrayList<ThemeBean>)
    /** 0 loaded, 1 failed. */
    fun onStatusChanged(status: Int)
}
