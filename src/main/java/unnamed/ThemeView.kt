package unnamed

import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean

/** The theme tab (ThemeFragment): gets the theme categories from [WidgetPresenter.loadData]. */
interface ThemeView {
    fun setTabs(tabs: ArrayList<ThemeTabBean>)
    fun onPageSelected(position: Int)
}
