/*
 * Binds detail pages for dynamic wallpapers. convert shows the preview image and the float panel,
 * and it sets the player view to zoom with no controller. It then wires the click handlers and
 * stores the holder and bean in the helper's item map under the layout position. refreshItem reads
 * that map to run the player update for one position again. The item view's tag records whether
 * the float panel is visible, and tapping the root toggles it.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2
import unnamed.StringCipher

class NatureDetail4DynamicAdapter(
    activity: AppCompatActivity,
    source: String?,
    dataSource: DetailVideoHelper
) :
    BaseDetailAdapter(activity, 0, source, R.layout.layout_wallpaper_detail_4_dynamic_nature) {

    /**
     * This field is mutable, so assigning a new helper changes which item map later convert and
     * refreshItem calls use.
     */
    var dataSource: DetailVideoHelper = dataSource

    private fun bindDynamicItem(helper: BaseViewHolder, data: WallPaperBean) {
        // The panel is shown on every bind, so a recycled view always starts with its panel open
        // and its tag set to true.
        showFloatPanel(helper, data)
        updatePlayer(helper, data)
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .setUseController(false)
        helper.itemView.findViewById<ImageView>(R.id.ivDetail).visibility =
            View.VISIBLE
        ImageLoader2.with(context)
            .load(data.wallpaperImg)
            .into(helper.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    private fun showFloatPanel(helper: BaseViewHolder, data: WallPaperBean) {
        // The tag is true exactly while the panel is visible. The root click handler relies on
        // this to decide whether to hide or show.
        helper.itemView.tag = true
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun updatePlayer(helper: BaseViewHolder, data: WallPaperBean) {
    }

    private fun bindClickListeners(helper: BaseViewHolder, data: WallPaperBean) {
        helper.itemView.findViewById<LinearLayout>(R.id.setWallpaper)
            .setOnClickListener {
                onSetWallpaperClicked(helper, data, it)
            }
        helper.itemView.findViewById<FrameLayout>(R.id.flRoot)
            .setOnClickListener {
                // Only a tag equal to true hides the panel. Any other value, including null, shows
                // it.
                if (helper.itemView.tag == true) {
                    hideFloatPanel(helper, data)
                } else {
                    showFloatPanel(helper, data)
                }
            }
        helper.itemView.findViewById<TextView>(R.id.tvApplySkin)
            .setOnClickListener {
                onApplySkinClicked(helper, data, it)
            }
    }

    private fun hideFloatPanel(helper: BaseViewHolder, data: WallPaperBean) {
        helper.itemView.tag = false
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun onSetWallpaperClicked(helper: BaseViewHolder, data: WallPaperBean, view: View) {
        // When the VIP agreement check is not required, the wallpaper is set at once. Otherwise it
        // waits for requestRwPermission to report that access was granted.
        if (AppManager.instance.isVipAgreementRequired().not()) {
            callTrackAndSetWallpaper(helper, data)
        } else {
            PermissionHelper.requestRwPermission(
                activity,
                object : PermissionHelper.PermissionCallback {
                    override fun onGranted() {
                        callTrackAndSetWallpaper(helper, data)
                    }

                    override fun onDenied() {
                        // A denial only shows a short toast, and the wallpaper is not set.
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }
                })
        }
    }

    private fun onApplySkinClicked(helper: BaseViewHolder, data: WallPaperBean, view: View) {
        reportAndOpenDecorateDetail(helper, data)
    }

    override fun convert(helper: BaseViewHolder, bean: WallPaperBean) {
        bindDynamicItem(helper, bean)
        bindClickListeners(helper, bean)
        // The key is the layout position at bind time, so a later bind at the same position
        // replaces the earlier entry.
        dataSource.itemMap.put(helper.layoutPosition, DetailItem(helper, bean))
    }

    override fun refreshItem(idx: Int) {
        try {
            // A position with no entry throws at the null assertion, and the empty catch swallows
            // it. Refreshing an unbound position therefore does nothing.
            val item = dataSource.itemMap.get(idx)!!
            updatePlayer(item.holder, item.bean)
        } catch (e: Exception) {
        }
    }
}
