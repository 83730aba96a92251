package unnamed

import com.dalritro.pipi.wallpaper.search.bean.SearchGuessParentBean

/** The search page: shows the hot words ("guess what you want"). */
interface SearchView {
    fun updateGuessUi(group: SearchGuessParentBean?)

    /** The result pager moved to [position] (wallpapers, live wallpapers). */
    fun onPageSelected(position: Int) {}
}
