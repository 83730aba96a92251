package unnamed

import java.util.HashMap

/**
 * A playing list's items by position, and the hooks its player calls: the position on screen, the start of a
 * video (hide its cover) and the end of the previous one (show the neighbours' covers again).
 */
interface ItemHolderProvider {
    fun getItemHolders(): HashMap<Int, PlayItem>

    val playItemMap: HashMap<Int, PlayItem> get() = getItemHolders()

    /** Position of the item on screen (the one that plays). */
    fun getFirstVisiblePosition(): Int = 0

    fun findCurrentPosition(): Int = getFirstVisiblePosition()

    /** Before another item plays: the last one's state is put back. */
    fun resetPlayback() = onPlayEnd()

    fun onPlayStart() {}

    fun onPlayEnd() {}
}
