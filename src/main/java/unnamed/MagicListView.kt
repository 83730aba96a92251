package unnamed

import com.dalritro.pipi.wallpaper.home.bean.MagicBean

/** Receives a page of magic wallpapers. */
interface MagicListView : BaseView {
    fun showMagicList(list: ArrayList<MagicBean>) = showMagics(list)
    fun showMagics(list: ArrayList<MagicBean>) {}
}
