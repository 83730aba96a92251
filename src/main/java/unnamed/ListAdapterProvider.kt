package unnamed

import androidx.recyclerview.widget.RecyclerView

/** A list whose items ListDataEventHelper reports as seen: its RecyclerView and the id of the item at a position. */
interface ListAdapterProvider {
    fun getAttachedRecyclerView(): RecyclerView?

    fun getVideoIdAt(position: Int): String?
}
