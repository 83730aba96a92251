// Stand-in for drake BRV's com.drake.brv.BindingAdapter (not served): only the members the code uses.
package com.drake.brv

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {
    open class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
