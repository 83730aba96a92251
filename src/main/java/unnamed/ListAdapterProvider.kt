package unnamed

import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter whose visible items are reported (ListDataEventHelper): its RecyclerView (BaseQuickAdapter's
 * getRecyclerView) and the object id of each item; adapters override the step under the name they use.
 */
interface ListAdapterProvider {
    fun getRecyclerView(): RecyclerView

    fun getAttachedRecyclerView(): RecyclerView = getRecyclerView()

    fun getItemObjectId(position: Int): String? = getVideoIdAt(position)

    fun getVideoIdAt(position: Int): String = ""
}
