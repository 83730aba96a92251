/*
 * showWallPaperResults forwards to showWallPapers, which does nothing unless an implementer
 * overrides it.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** Receives a wallpaper result list. */
interface WallPaperResultView : BaseView {
    fun showWallPaperResults(list: ArrayList<WallPaperBean>) = showWallPapers(list)
    fun showWallPapers(list: ArrayList<WallPaperBean>) {}
}
