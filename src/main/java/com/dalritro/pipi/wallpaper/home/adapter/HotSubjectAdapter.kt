/*
 * Renders the hot subject list, where each TagGroupBean row is either a titled tag group (type 0)
 * or an ad slot (type 1). A tag group row gets a fresh horizontal HotItemListAdapter. In that
 * child list, tapping a normal wallpaper reports an event and opens the detail screen. Tapping a
 * "more" cell or tvMore opens WallPaperListByTagActivity for the group. The activity field is used
 * only to load ads.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdController
import unnamed.EventTracker
import unnamed.LoadMoreAdapter
import unnamed.StringCipher
import unnamed.WallPaperListState

class HotSubjectAdapter(var activity: Activity) :
    BaseMultiItemQuickAdapter<TagGroupBean, BaseViewHolder>(null),
    LoadMoreAdapter {

    init {
        addItemType(0, R.layout.item_hot_tag_list)
        addItemType(1, R.layout.item_hot_tag_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        when (item.itemType) {
            0 -> {
                bindTagGroup(holder, item)
            }
            1 -> {
                bindAdItem(holder, item)
            }
        }
    }

    private fun bindAdItem(holder: BaseViewHolder, item: TagGroupBean) {
        // Clear the container first so a recycled holder doesn't keep the previous row's ad next
        // to the new one.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        // 加载广告
        val builder = AdController.Builder(AdTag.AD_33017).withForceShow()
        val adView = AdContainer()
        // The AdContainer is attached to flAd before load is called with the activity.
        adView.attachTo(holder.itemView.findViewById(R.id.flAd))
        builder.withAdView(adView).build().load(activity)
    }

    private fun bindTagGroup(holder: BaseViewHolder, item: TagGroupBean) {
        val mView = holder.itemView.rootView
        setBackgroundByPosition(mView, holder.layoutPosition)
        holder.itemView.findViewById<TextView>(R.id.tvTagTitle).text = item.name
        val list = item.list
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never reuses the previous group's child list.
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).layoutManager =
            LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        val childAdapter = HotItemListAdapter()
        holder.itemView.findViewById<RecyclerView>(R.id.rcvTagList).adapter = childAdapter
        childAdapter.setNewData(list)
        // position indexes the child adapter's data. Type 0 opens the detail screen and type 4
        // opens the tag list. Any other type does nothing.
        childAdapter.setOnItemClickListener { adapter, view, position ->
            val listData = adapter.data as MutableList<WallPaperBean>
            val bean = listData[position]
            if (bean.itemType == 0) {
                // 处理埋点数据
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                // The detail screen gets the group's normal wallpapers and the clicked bean's
                // index among them, with PageTag.SUBJECT as the source.
                val pageStatus = buildPageSource(listData, position)
                DetailPresenter.launch(
                    context,
                    pageStatus,
                    baseApp = PageTag.SUBJECT
                )
            } else if (bean.itemType == 4) {
                // 处理埋点数据
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.createEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        item.name.toString()
                    )
                )
                openTagList(item)
            }
        }

        // Same destination as a "more" cell, but no event is reported.
        holder.itemView.findViewById<TextView>(R.id.tvMore).setOnClickListener {
            openTagList(item)
        }
    }

    /**
     * Keeps beans whose type is 0 and finds the clicked bean's index among them by id. Example:
     * for [A(0), B(4), C(0)] with C clicked, childList is [A, C] and index is 1. If no kept bean
     * matches, index stays 0, and with duplicate ids the last match wins.
     */
    private fun buildPageSource(
        listData: MutableList<WallPaperBean>,
        position: Int
    ): WallPaperListState {
        val bean = listData[position]
        // 只传入正常布局的数据 type== 0
        val childList = ArrayList<WallPaperBean>()
        listData.forEach {
            if (it.type == 0) {
                childList.add(it)
            }
        }
        var index = 0
        childList.forEachIndexed { i, it ->
            if (it.id == bean.id) {
                index = i
            }
        }
        return WallPaperListState(childList, index)
    }



    private fun setBackgroundByPosition(mView: View?, layoutPosition: Int) {
        // Cycles three backgrounds: positions 0, 3, 6 use the first, 1, 4, 7 the second, and 2, 5,
        // 8 the third; a null view is skipped.
        when (layoutPosition % 3) {
            0 -> {
                mView?.setBackgroundResource(R.drawable.bg_item_hot_subject_list)
            }
            1 -> {
                mView?.setBackgroundResource(R.drawable.bg_item_hot_subject_list_1)
            }
            else -> {
                mView?.setBackgroundResource(R.drawable.bg_item_hot_subject_list_2)
            }
        }
    }

    private fun openTagList(item: TagGroupBean?) {
        // Passes the group's id and name as extras under keys from StringCipher.decrypt; a null
        // item opens nothing.
        if (item != null) {
            val intent = Intent(context, WallPaperListByTagActivity::class.java)
            intent.putExtra(StringCipher.decrypt(""), item.id)
            intent.putExtra(StringCipher.decrypt(""), item.name)
            context.startActivity(intent)
        }
    }

}
