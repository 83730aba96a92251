/*
 * Binds each BaseBean row of a quick-adapter list into a preview card whose look is set by the
 * constructor's mode string. convert first sets the preview height from mode, then preViewCommon
 * hides the play icon for VIP users, picks the button label and overlays from mode, and loads the
 * image URL chosen by the item's concrete type. mode is a public var, so changing it affects only
 * rows bound after the change.
 */
package com.dalritro.pipi.wallpaper.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import unnamed.ImageLoader2
import unnamed.StringCipher

class SetSuccessRecommendListAdapter(var mode: String) : BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_set_success_recommend_list, null) {

    /**
     * Both steps read mode, so a row's height, label and overlay all follow the mode in force when
     * that row is bound.
     */
    public override fun convert(helper: BaseViewHolder, item: BaseBean) {
        // 预览图具体根据展示位置，展示不同的高度
        adjustImageHeight(helper, item)
        // 提取预览的公用方法
        preViewCommon(helper, item)
    }

    /** 提取预览的公用方法*/
    private fun preViewCommon(holder: BaseViewHolder, item: BaseBean) { // 会员隐藏播放按钮
        // VIP state is read again on every bind, so rows rebound after the state changes show or
        // hide the icon to match.
        holder.itemView.findViewById<ImageView>(R.id.imgPlay).visibility = if (AppManager.isAnyVip()) View.GONE else View.VISIBLE
        // 底部操作按钮
        val tvSet = holder.itemView.findViewById<TextView>(R.id.tvSet)
        // The branches compare mode with the decrypted keys in order and the first match wins; a
        // mode matching none gets the fallback label.
        tvSet.text = when (mode) {
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            else -> StringCipher.decrypt("")
        } // 预览
        // Any BaseBean that is neither type loads nothing, leaving the preview view as it was.
        when (item) {
            is WallPaperBean -> ImageLoader2.with(context)
                .load(item.reSizeImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
            is ThemeBean -> ImageLoader2.with(context)
                .load(item.coverImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        } // 默认全隐藏
        // Holders are recycled, so alpha and both overlays are reset on every bind; without this a
        // row reused from another mode would keep its dimming or icon.
        holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 1F
        holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.GONE
        holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.GONE // 加暗色蒙层
        // At most one branch applies: the first shows the imgWechat overlay and dims the preview
        // to 60% opacity, the second shows only imgTextLock.
        if (mode == StringCipher.decrypt("")) {
            holder.itemView.findViewById<ImageView>(R.id.imgWechat).visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.imgPreView).alpha = 0.6F
        } else if (mode == StringCipher.decrypt("")) {
            holder.itemView.findViewById<ImageView>(R.id.imgTextLock).visibility = View.VISIBLE
        }
    }

    /** 预览图具体根据展示位置，展示不同的高度*/
    private fun adjustImageHeight(holder: BaseViewHolder, item: BaseBean) {
        // A mode matching the key gets the pipi_dp_347 height, every other mode gets pipi_dp_287;
        // getDimension returns pixels, and toInt truncates them.
        val params = holder.itemView.findViewById<ImageView>(R.id.imgPreView).layoutParams
        params.height = if (mode == StringCipher.decrypt("")) context.resources.getDimension(R.dimen.pipi_dp_347).toInt() else context.resources.getDimension(R.dimen.pipi_dp_287).toInt()
    }

}
