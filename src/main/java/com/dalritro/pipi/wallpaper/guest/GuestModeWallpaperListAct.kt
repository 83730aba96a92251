/*
 * Shows a three-column grid of wallpaper covers fetched by a HomePresenter. The activity registers
 * itself as the presenter's list view in initData and then asks for the list. The presenter
 * answers through showWallPaperList, which fills the adapter and shows the empty-state text only
 * when the list is empty. It can instead answer through onRequestFailed, which shows that text and
 * leaves any earlier items in place.
 */
package com.dalritro.pipi.wallpaper.guest

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader2
import unnamed.WallPaperListView2

/**
 * Guest mode: the user declined the consent page, so the app shows its default wallpaper list without anything
 * that needs the consent (no account, no ads, no tracking).
 */
class GuestModeWallpaperListAct : BaseActivity(), WallPaperListView2 {

    private val presenter = HomePresenter()

    private val adapter = object : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_guest_wallpaper) {
        override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
            // Each cell only loads the wallpaper's full image URL into its cover view; nothing
            // else of the bean is shown.
            ImageLoader2.with(context).load(item.wallpaperImg).into(holder.getView<ImageView>(R.id.ivGuestWallpaper))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_guest_wallpaper_list

    override fun initViews() {
        val list = findViewById<RecyclerView>(R.id.rvGuestWallpapers)
        // Three columns; cell size comes from the item layout.
        list.layoutManager = GridLayoutManager(this, 3)
        list.adapter = adapter
    }

    override fun initData() {
        // This activity is registered first so that the presenter has a view to deliver to when
        // the request answers.
        presenter.setWallPaperListView(this)
        presenter.requestWallPaperList()
    }

    override fun showWallPaperList(list: ArrayList<WallPaperBean>) {
        // Each answer replaces the whole grid rather than appending to it.
        adapter.setList(list)
        // The placeholder shows for an empty answer, e.g. 0 items gives VISIBLE, and hides
        // otherwise.
        findViewById<TextView>(R.id.tvGuestEmpty).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onRequestFailed() {
        findViewById<TextView>(R.id.tvGuestEmpty).visibility = View.VISIBLE
    }
}
