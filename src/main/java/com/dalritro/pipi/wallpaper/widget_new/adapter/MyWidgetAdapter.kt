/*
 * Lists saved widgets, picking a row layout per item and rendering a preview of each widget inside
 * a WidgetScaleLayout. getDefItemViewType returns a layout resource id as the view type,
 * onCreateDefViewHolder hands that id straight to createBaseViewHolder, and convert branches on
 * the same id later. An editing flag, read on every bind, controls the delete and installation
 * views on each row.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.StringCipher
import unnamed.WidgetInfo
import unnamed.WidgetViewFactory

/**
 * 我的小组件列表适配器
 */
class MyWidgetAdapter(private val category: String) : BaseQuickAdapter<WidgetInfo, BaseViewHolder>(0) {

    /**
     * The item type is checked first, so a matching item gets the watch-more layout whatever the
     * category; otherwise the adapter's category picks the layout, and the min layout is the
     * fallback.
     */
    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]
        when {
            item.type == StringCipher.decrypt("") -> {
                return R.layout.widget2_item_my_watch_more_adapter
            }
            category == StringCipher.decrypt("") -> {
                return R.layout.widget2_item_my_middle_adapter
            }
            category == StringCipher.decrypt("") -> {
                return R.layout.widget2_item_my_max_adapter
            }
            else -> {
                return R.layout.widget2_item_my_min_adapter
            }
        }
    }

    // 视图类型即布局资源 id
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }

    private var editing = false

    fun isEditing() = editing

    override fun convert(holder: BaseViewHolder, item: WidgetInfo) {
        // Watch-more rows show static content and skip all binding.
        if (holder.itemViewType == R.layout.widget2_item_my_watch_more_adapter) {
            return
        }
        holder.itemView.findViewById<TextView>(com.vellalia.bbmt.R.id.tvName).text = item.title
        val wsContainer = holder.itemView.findViewById<WidgetScaleLayout>(R.id.wsContainer)
        wsContainer.setCategory(item.category)
        wsContainer.setForceInterceptTouchEvent(true)
        val provider = WidgetViewFactory.createEditProvider(item)
        // Cleared before adding, because a recycled holder still contains the previous item's
        // preview.
        wsContainer.removeAllViews()
        // The provider is set up in the order bindWidget, prepare, createView; without a provider
        // an empty View is added so the container is never left without a child.
        if (provider != null){
            provider.bindWidget(holder.itemView.context,wsContainer)
            provider.prepare(holder.itemView.context)
            wsContainer.addView(provider.createView())
        }else{
            wsContainer.addView(View(context))
        }
        val ivDelete = holder.itemView.findViewById<ImageView>(R.id.ivDelete)
        val tvInstallation = holder.itemView.findViewById<TextView>(R.id.tvInstallation)
        // Delete and installation views are hidden while editing is true and shown otherwise.
        if (editing) {
            ivDelete.visibility = View.GONE
            tvInstallation.visibility = View.GONE
        } else {
            ivDelete.visibility = View.VISIBLE
            tvInstallation.visibility = View.VISIBLE
        }
    }


    /**
     * Does not notify, so rows already on screen keep their old control visibility until the list
     * is refreshed.
     */
    fun setEditing(editing: Boolean) {
        this.editing = editing
    }


}
