package unnamed

import android.net.Uri
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.io.File

/** One playable list item: its view holder, the video's URL and the path of its local copy. */
class PlayItem(val itemHolder: BaseViewHolder, val remoteUrl: String, val localPath: String) {

    companion object {
        /** Media item of a local video file. */
        @JvmStatic
        fun fromPath(path: String): MediaItem = MediaItem.fromUri(Uri.fromFile(File(path)))
    }
}
