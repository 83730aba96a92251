package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.Serializable

/**
 * The rotation set of the video wallpaper (at most 10), saved as JSON by MulticlassWallpaperSetHelper:
 * [wallpaperList] and [currentIndex] are stored; the video wallpaper service reads them as [wallpapers] and [index].
 */
class MultiWallpaperBean : Serializable {
    var wallpaperList: ArrayList<WallPaperBean> = ArrayList()
    var currentIndex: Int = 0

    val wallpapers: ArrayList<WallPaperBean>
        get() = wallpaperList

    val index: Int
        get() = currentIndex
}
