package com.dalritro.pipi.wallpaper.recommend.day

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendDetailsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import android.widget.TextView
import unnamed.EventTracker
import unnamed.LoadMoreAdapter
import unnamed.StringCipher
import unnamed.WallPaperListState

/**
 * Renders the list of days. Each item's type selects its layout: 0 is an ordinary day and 1 is the
 * highlighted current-day layout, which the activity assigns to the first item of the first page.
 * Both layouts set their date and description text and then fill a nested RecyclerView with that
 * day's wallpapers. Tapping a wallpaper logs an event, opens the detail screen with the whole
 * day's list and the tapped position, and reports the entry with the wallpaper's id.
 */
class RecommendTimeAdapter : BaseMultiItemQuickAdapter<DayRecommendDetailsBean, BaseViewHolder>(null), LoadMoreAdapter {
    init {
        // Maps item type values to layouts. Only 0 and 1 are registered.
        addItemType(0, R.layout.item_day_recommend_day_list)
        addItemType(1, R.layout.item_day_recommend_day_list_cur)
    }

    override fun convert(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        // A type other than 0 or 1 binds nothing, so the row keeps whatever its layout shows by
        // default.
        when (item.type) {
            0 -> {
                bindDayItem(holder, item)
            }
            1 -> {
                bindCurrentItem(holder, item)
            }
        }
    }

    private fun bindDayItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.tvDD).text = item.ddStr
        // Shows the year string and the month string joined by a dot. The current-day layout
        // instead shows the month alone.
        holder.itemView.findViewById<TextView>(R.id.tvYYMM).text = item.yyyyStr + "." + item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvDes).text = item.tagDes
        val detailRv = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        execList(detailRv, item)
    }

    private fun bindCurrentItem(holder: BaseViewHolder, item: DayRecommendDetailsBean) {
        holder.itemView.findViewById<TextView>(R.id.ddCur).text = item.ddStr
        holder.itemView.findViewById<TextView>(R.id.mmCur).text = item.mmStr
        holder.itemView.findViewById<TextView>(R.id.tvDesCur).text = item.tagDes
        val detailRv = holder.itemView.findViewById<RecyclerView>(R.id.recommended_detailed_list)
        execList(detailRv, item)
    }

    private fun execList(detailRv: RecyclerView, item: DayRecommendDetailsBean) {
        // An anonymous subclass that behaves as a plain vertical LinearLayoutManager.
        val layoutManager = object : LinearLayoutManager(context) {}
        detailRv.layoutManager = layoutManager
        // A new nested adapter and click listener are created on every bind, so a recycled row
        // drops the previous day's adapter instead of reusing it.
        val recommendDetailedAdapter = RecommendDetailedAdapter()
        detailRv.adapter = recommendDetailedAdapter
        recommendDetailedAdapter.setList(item.wallpaperList)
        recommendDetailedAdapter.setOnItemClickListener { adapter, _, position ->
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    pageTag = StringCipher.decrypt(""),
                    resPos = StringCipher.decrypt(""),
                    resName = StringCipher.decrypt(""),
                    resType = StringCipher.decrypt("")
                )
            )
            // Passes the full list of the tapped day together with the position, so the detail
            // screen receives every wallpaper of that day, not only the one tapped.
            val list = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.launch(context, WallPaperListState(list, position), pageTag = PageTag.DAY_RECOMMEND)
            // Reports the tapped wallpaper's id with entrance code 4 after the detail screen has
            // been launched.
            WallPaperModuleHelper.reportDetailEntry(entrance = 4, wallpaperId = list[position].id)
        }
    }
}
