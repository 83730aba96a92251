/*
 * Reports each list item id once, when the item first becomes fully visible in a RecyclerView.
 * attach stores the provider and callback and hooks a scroll listener. Whenever scrolling settles,
 * reportVisibleItems walks the completely visible range, asks the provider for each position's id
 * and calls back only for new ones. exposedIds is the shared record that suppresses repeats until
 * clearExposedIds empties it.
 */
package com.dalritro.pipi.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import unnamed.ListAdapterProvider
import unnamed.StringCipher

class ListDataEventHelper {
    /**
     * Ids already reported; contains is a linear scan, so each lookup grows with the number of
     * reported items.
     */
    var exposedIds = ArrayList<String>()
    var listProvider: ListAdapterProvider? = null
    var callback: (EventBean) -> Unit = {}

    var scrollListener: RecyclerView.OnScrollListener = object :RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }
    fun attach(provider: ListAdapterProvider, function: (EventBean) -> Unit){
        this.listProvider = provider
        this.callback = function

        // With no attached RecyclerView the safe call skips registration, and scrolling then
        // triggers no reports.
        provider.getAttachedRecyclerView()?.addOnScrollListener(scrollListener)
    }

    fun detach() {
        // Leaves exposedIds and the stored provider untouched, so a later attach keeps suppressing
        // ids reported earlier.
        listProvider?.getAttachedRecyclerView()?.removeOnScrollListener(scrollListener)
    }

    // 对完全可见且尚未上报过的条目回调一次
    fun reportVisibleItems() {
        try {
            val linearLayoutManager1 = listProvider?.getAttachedRecyclerView()?.layoutManager
            if (linearLayoutManager1 is LinearLayoutManager) {
                val linearLayoutManager: LinearLayoutManager = linearLayoutManager1
                val startPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                val lastPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                // The range is inclusive: first 3 and last 6 check positions 3, 4, 5 and 6.
                for (i in startPosition..lastPosition) {
                    val objectId = listProvider?.getVideoIdAt(i).orEmpty()
                    if (!exposedIds.contains(objectId) && !TextUtils.isEmpty(objectId)) {

                        exposedIds.add(objectId)
                        callback(EventBean(objectId))
                    }
                }
            }

        } catch (e: Exception) {
            // An exception ends the pass early, but ids added before it stay recorded and will not
            // be reported again.
            e.printStackTrace()
        }
    }

    @Keep
    data class EventBean(
        var beanId: String
    ) {
        override fun toString(): String = StringCipher.decrypt("") + beanId + ")"
    }


    //清除已经上报过的数据
    fun clearExposedIds() {
        exposedIds.clear()
    }

}
