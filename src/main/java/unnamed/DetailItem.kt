package unnamed

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

/** A bound page of the detail list: its view holder and its wallpaper. */
class DetailItem(val holder: BaseViewHolder, val bean: WallPaperBean)
