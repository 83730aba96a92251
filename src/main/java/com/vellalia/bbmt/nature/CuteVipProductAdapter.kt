/*
 * Binds rows of the membership product list. Each row of type 0 shows the product name, the price
 * and an optional per-day price line, and the selected row may also show a promotion tag. The row
 * is selected when the holder's layout position equals selectedPosition, inherited from
 * BaseVipProductAdapter. The selected row gets a 3dp rounded border whose color comes from
 * StringCipher, and other rows get a white border.
 */
package com.vellalia.bbmt.nature

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellalia.bbmt.R
import com.noober.background.drawable.DrawableCreator
import com.dalritro.pipi.wallpaper.databinding.CuteItemVipListNatureBinding
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.DensityUtils
import unnamed.StringCipher

/**
 * 可爱风格会员商品列表适配器
 *
 */
class CuteVipProductAdapter : BaseVipProductAdapter(R.layout.cute_item_vip_list_nature) {

    override fun convert(holder: BaseViewHolder, item: VipProductBean) {
        // Only items with type 0 are bound; no other type has a branch here.
        when (item.type) {
            0 -> {
                bindProductItem(holder, item)
            }
        }
    }

    /**
     * 绑定商品列表项
     */
    private fun bindProductItem(helper: BaseViewHolder, item: VipProductBean) {
        // Compared with selectedPosition below to choose between the selected and unselected
        // styling.
        val position = helper.layoutPosition

        //绑定视图
        val viewBinding = CuteItemVipListNatureBinding.bind(helper.itemView)

        //绑定名称
        viewBinding.goodsName.text = item.showGoodsName.toString()

        //绑定价格
        viewBinding.price.text = item.showAmount.toString()

        // The per-day price line is hidden when showDayAmountStr is null or empty.
        viewBinding.bottomTxt.visibility =
            if (TextUtils.isEmpty(item.showDayAmountStr)) View.GONE else View.VISIBLE
        viewBinding.bottomTxt.text = item.showDayAmountStr.toString()

        //角标
        viewBinding.tag.visibility = View.GONE

        // The tag was hidden just above, so an unselected row never shows it, even when showDoc
        // has text.
        if (selectedPosition == position) {
            //显示活动标签
            item.showDoc.let {
                if (!TextUtils.isEmpty(it)) {
                    viewBinding.tag.visibility = View.VISIBLE
                    viewBinding.tag.text = it
                }else{
                    viewBinding.tag.visibility = View.GONE
                }
            }
            // In the selected row, the text colors and the border color are parsed by
            // Color.parseColor from strings returned by StringCipher.decrypt.
            viewBinding.goodsName.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            viewBinding.price.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            // The border is 3dp wide with 12dp corners on a white fill, and dpToPx converts the
            // sizes using the row's context.
            viewBinding.viewBg.background = DrawableCreator.Builder().setStrokeColor(Color.parseColor(StringCipher.decrypt(""))).setStrokeWidth(DensityUtils.dpToPx(3,viewBinding.root.context).toFloat())
                .setCornersRadius(DensityUtils.dpToPx(12,viewBinding.root.context).toFloat()).setSolidColor(Color.WHITE).build()
        } else {
            viewBinding.goodsName.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            viewBinding.price.setTextColor(Color.parseColor(StringCipher.decrypt("")))
            // An unselected row keeps the same 3dp, 12dp shape, but its stroke is white on a white
            // fill, so no border shows.
            viewBinding.viewBg.background = DrawableCreator.Builder().setStrokeColor(Color.WHITE)
                .setStrokeWidth(DensityUtils.dpToPx(3,viewBinding.root.context).toFloat())
                .setCornersRadius(DensityUtils.dpToPx(12,viewBinding.root.context).toFloat())
                .setSolidColor(Color.WHITE).build()
        }
    }
}
