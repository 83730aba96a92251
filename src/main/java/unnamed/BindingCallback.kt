/*
 * Callback that receives a view holder from a BindingAdapter to bind.
 */
package unnamed

import com.drake.brv.BindingAdapter

fun interface BindingCallback {
    fun onBindViewHolder(holder: BindingAdapter.BindingViewHolder)
}
