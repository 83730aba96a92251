/*
 * Shows one tab's share of a theme's wallpapers in a three-column grid and tracks which one is
 * picked. The setters only store the tab kind, theme and callback. initView reads them once to
 * fill the list, so they must be called before the view is created. A tap records the item,
 * redraws every cell so that only it shows the selected mark, then passes it to the callback.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import unnamed.Callback2
import unnamed.ImageLoader2

/**
 * One tab of the theme detail's background block (ThemeBgView): the theme's wallpapers of one kind
 * ([setType]: 0 pictures, 1 videos, as ThemeWallpaperBean.wpType); a tap selects one and hands it to the callback.
 */
class ThemeBgItemFragment : BaseFragment() {

    private var type = 0
    private var theme: ThemeBean? = null
    private var callback: Callback2<ThemeWallpaperBean>? = null
    private var selected: ThemeWallpaperBean? = null

    private val adapter = object : BaseQuickAdapter<ThemeWallpaperBean, BaseViewHolder>(R.layout.item_theme_bg_wallpaper) {
        override fun convert(holder: BaseViewHolder, item: ThemeWallpaperBean) {
            // Uses the cover when it is non-empty, and otherwise falls back to the wallpaper url
            // itself.
            ImageLoader2.with(context).load(item.coverUrl?.takeIf { it.isNotEmpty() } ?: item.wpUrl)
                .into(holder.getView<ImageView>(R.id.imgThemeBgCover))
            // Compares by identity, so only the exact object that was tapped is marked.
            holder.getView<View>(R.id.vThemeBgSelected).visibility = if (item === selected) View.VISIBLE else View.GONE
        }
    }

    fun setType(type: Int) {
        this.type = type
    }

    fun setThemeFrom(theme: ThemeBean?) {
        this.theme = theme
    }

    fun setCallback(callback: Callback2<ThemeWallpaperBean>) {
        this.callback = callback
    }

    /** Another tab's wallpaper was picked: none is selected here any more. */
    fun clearCurrentDisplayedWallpapers() {
        selected = null
        adapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_bg_item

    override fun initView() {
        super.initView()
        val list = requireView().findViewById<RecyclerView>(R.id.rcvThemeBgList)
        list.layoutManager = GridLayoutManager(requireContext(), 3)
        list.adapter = adapter
        // Type 1 keeps only wallpapers with wpType 1. Any other type keeps every wallpaper whose
        // wpType is not 1: for example, wpTypes 0, 1, 2 with type 0 give the 0 and 2 items. A null
        // theme or wps list gives an empty grid.
        adapter.setList(theme?.wps?.filter { (it.wpType == 1) == (type == 1) } ?: emptyList())
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            selected = item
            adapter.notifyDataSetChanged()
            callback?.call(item)
        }
    }
}
