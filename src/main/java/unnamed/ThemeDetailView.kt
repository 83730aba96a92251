package unnamed

import com.dalritro.pipi.wallpaper.theme.ThemeBean

/** The theme detail screen (ThemeDetailAct): gets the theme from [WidgetPresenter.bindSource]. */
interface ThemeDetailView {
    fun onThemeLoaded(theme: ThemeBean)
    /** 0 loaded, 1 failed. */
    fun onStateChanged(state: Int)
}
