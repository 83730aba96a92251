/*
 * Binds AppInfoBean items into icon rows like DownLoadIconListAdapter, but lets only beans with
 * enable2Set be selected. Enabled rows show the select mark, flip select and redraw the mark on
 * tap, and are drawn fully opaque. Other rows hide the mark, are not clickable and are dimmed to
 * 40% alpha.
 */
package com.dalritro.pipi.wallpaper.theme

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.ImageLoader2
import unnamed.StringCipher

class IconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.item_set_icon_list_item) {

	companion object {

		private fun toggleSelect(bean: AppInfoBean, holder: BaseViewHolder, view: View) {
			val select: Boolean = bean.select
			holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(if (select) R.mipmap.ic_decorate_choose_no else R.mipmap.ic_decorate_choose_yes)
			bean.select = !select
		}
	}

	override fun convert(holder: BaseViewHolder, bean: AppInfoBean) {
		Tag.log(Tag.TAG, StringCipher.decode("") + bean.url)
		bean.url?.let {
			ImageLoader2.with(context)
				.load(it)
				.into(holder.itemView.findViewById<ImageView>(R.id.imgIcon))
		}
		holder.itemView.findViewById<TextView>(R.id.tvLabel).text = bean.label
		val rootView = holder.itemView
		// Each branch sets visibility, clickability and alpha on every bind, because rows are
		// recycled and one row may go from an enabled bean to a disabled one.
		if (bean.enable2Set) {
			holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.VISIBLE
			updateSelectIcon(holder, bean)
			rootView.setOnClickListener { view ->
				toggleSelect(bean, holder, view)
			}
			rootView.isClickable = true
			rootView.alpha = 1F
		} else {
			holder.itemView.findViewById<ImageView>(R.id.imgSelect).visibility = View.GONE
			// A listener from an earlier enabled bind stays attached to the row, and clearing
			// clickable keeps touches from firing it.
			rootView.isClickable = false
			rootView.alpha = 0.4F
		}

	}
	private fun updateSelectIcon(holder: BaseViewHolder, bean: AppInfoBean) {
		holder.itemView.findViewById<ImageView>(R.id.imgSelect).setBackgroundResource(if (bean.select == true) R.mipmap.ic_decorate_choose_yes else R.mipmap.ic_decorate_choose_no)
	}
}
