/*
 * Shows each widget provider as a card whose layout is picked from its config category; that
 * layout id is also the view type, so the base adapter inflates it directly. When a row is bound,
 * its card gets side margins from its position. The provider is then bound to the card's scaling
 * container and prepared, and the view it creates replaces whatever the recycled container held. A
 * listener on the container reports window visibility changes back to the provider.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.WidgetScaleLayout
import unnamed.BaseEditProvider
import unnamed.StringCipher

/**
 * 小组件详情
 */
class WidgetDetailListAdapter : BaseQuickAdapter<BaseEditProvider, BaseViewHolder>(0) {

    /**
     * Half of the screen width left beside a card of the category's size, so a first or last card
     * can sit centred. For example, a 1080 px screen and an 822 px card give 129 px.
     */
    private fun computeEdgeMargin(item: BaseEditProvider): Int {
        return when (item.config.category) {
            StringCipher.decode("") -> (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_274)) / 2
            StringCipher.decode("") -> (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_276)) / 2
            else -> (ScreenUtils.getScreenWidth() - context.resources.getDimensionPixelSize(R.dimen.pipi_dp_130)) / 2
        }
    }

    private fun applyItemMargins(holder: BaseViewHolder, CDRootView: CardView, item: BaseEditProvider) {
        // Cards whose layout params carry no margins keep their current margins.
        val layoutParams = CDRootView.layoutParams as? ViewGroup.MarginLayoutParams ?: return

        val position = holder.layoutPosition
        // The first card gets the centring margin on its left and the last card on its right, with
        // 20 dp toward their neighbours. With a single item, position 0 matches first, so only its
        // left side is centred.
        when (position) {
            0 -> {
                val leftMargin = computeEdgeMargin(item)
                layoutParams.setMargins(leftMargin, 0, context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20), 0)
            }
            data.size - 1 -> {
                val rightMargin = computeEdgeMargin(item)
                layoutParams.setMargins(context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20), 0, rightMargin, 0)
            }
            else -> {
                val margin = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_20)
                layoutParams.setMargins(margin, 0, margin, 0)
            }
        }

        // Assigning the params back makes the card request a layout with the new margins.
        CDRootView.layoutParams = layoutParams
    }


    override fun getDefItemViewType(position: Int): Int {
        val item = data[position]

        return when (item.config.category) {
            StringCipher.decode("") -> R.layout.item_widget_detail_list_42
            StringCipher.decode("") -> R.layout.item_widget_detail_list_44
            else -> R.layout.item_widget_detail_list_22
        }
    }

    // The view type is the layout resource id
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.createBaseViewHolder(parent, viewType)
    }



    override fun convert(holder: BaseViewHolder, item: BaseEditProvider) {
        val CDRootView = holder.itemView.findViewById<CardView>(R.id.cdRootView)
        
        // 设置不同余量
        applyItemMargins(holder, CDRootView, item)

        val widgetContainer = holder.itemView.findViewById<WidgetScaleLayout>(dev.utils.R.id.container)
        item.bindWidget(context, widgetContainer)
        item.prepare(context)
        
        val view = item.createView()

        widgetContainer.setCategory(item.config.category)
        // A recycled holder may still show an earlier provider's view, so the container is emptied
        // first.
        widgetContainer.removeAllViews()

        (view.parent as? ViewGroup)?.removeAllViews()

        // The line above detaches the view from any former parent, since Android will not add a
        // child that already has one.
        widgetContainer.addView(view)

        // The visibility value is not passed on: every change calls onWindowVisible.
        widgetContainer.onWindowVisibilityChangedListener = object : WidgetScaleLayout.OnWindowVisibilityChangedListener {
            override fun onWindowVisibilityChanged(visibility: Int) {
                item.onWindowVisible()
            }
        }
    }
}
