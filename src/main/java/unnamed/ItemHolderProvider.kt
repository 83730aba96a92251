package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** A play-list adapter: its items by position, the list they sit in, and which one is on screen. */
interface ItemHolderProvider {
    fun getItemHolders(): HashMap<Int, PlayItem>

    fun getRecyclerView(): RecyclerView

    /** The position of the item that is fully on screen (the first visible one, else 0). */
    fun findCurrentPosition(): Int {
        val manager = getRecyclerView().layoutManager as? LinearLayoutManager ?: return 0
        val position = manager.findFirstCompletelyVisibleItemPosition()
        return if (position != RecyclerView.NO_POSITION) position else manager.findFirstVisibleItemPosition().coerceAtLeast(0)
    }

    /** Detaches the player from every item's view before the next one plays. */
    fun resetPlayback() {
        getItemHolders().values.forEach { item ->
            item.itemHolder.itemView.findViewById<com.google.android.exoplayer2.ui.StyledPlayerView?>(
                com.dalritro.pipi.wallpaper.R.id.surfaceView
            )?.player = null
        }
    }
}
