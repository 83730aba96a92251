/*
 * Gives the list's load-more footer its views from BaseRecyclerViewAdapterHelper's own layout:
 * getRootView inflates it, and each state getter fetches one child of that root through the
 * holder, so each id must exist in that layout.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** Load-more footer of a list: loading, complete, end and failed states (BaseRecyclerViewAdapterHelper's views). */
open class CoverLoader(protected val context: Context) : BaseLoadMoreView() {

    /**
     * Inflated without attaching, because the list adds the footer to the parent itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.brvah_quick_view_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_loading_view)

    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_complete_view)

    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_end_view)

    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.load_more_load_fail_view)
}
