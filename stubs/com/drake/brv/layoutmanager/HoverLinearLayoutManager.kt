// Stand-in for drake BRV's com.drake.brv.layoutmanager.HoverLinearLayoutManager (not served): a LinearLayoutManager
// (the sticky-header part of BRV's is not used by the code).
package com.drake.brv.layoutmanager

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class HoverLinearLayoutManager @JvmOverloads constructor(
    context: Context,
    @RecyclerView.Orientation orientation: Int = RecyclerView.VERTICAL,
    reverseLayout: Boolean = false
) : LinearLayoutManager(context, orientation, reverseLayout)
