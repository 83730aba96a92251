/*
 * Routes tag group lists to do-nothing hooks that implementers override, splitting empty lists
 * from filled ones.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

/** Receives topic (tag group) lists. */
interface HomeListView : BaseView {
    fun showTagGroups(list: ArrayList<TagGroupBean>) = showTagGroupList(list)
    /**
     * An empty list reaches onEmptyData only, never onDataLoaded.
     */
    fun showTagGroupList(list: ArrayList<TagGroupBean>) = if (list.isEmpty()) onEmptyData(list) else onDataLoaded(list)
    fun onDataLoaded(list: ArrayList<TagGroupBean>) {}
    fun onEmptyData(list: ArrayList<TagGroupBean>) {}
    fun onRefreshFinished(count: Int) {}
}
