/*
 * Mutable data holder pairing a wallpaper list with an Int position.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

data class WallPaperListState(
    var list: ArrayList<WallPaperBean>,
    var position: Int,
)
