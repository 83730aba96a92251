package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/**
 * 保存壁纸及其位置的对象
 *
 * @property position 当前壁纸集合中的位置
 * @property wallPaper 当前位置的壁纸图片
 */
data class WallPaperSelection(
    var position: Int,
    var wallPaper: WallPaperBean
)
