/*
 * Contract for binding one RecyclerView item through a BindingAdapter view holder and its
 * position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter

interface BindingItemListener {
    fun onBindItem(recyclerView: RecyclerView, adapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder, position: Int)
}
