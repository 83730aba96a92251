/*
 * Feeds a banner carousel with drawable resource ids and shows each as a full-size, center-cropped
 * image.
 */
package com.vellalia.bbmt.nature

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter

class CuteHomeBannerAdapter(datas: List<Int>) : BannerAdapter<Int, CuteHomeBannerAdapter.BannerHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerHolder {
        // The view is built in code instead of inflated. It fills the banner page and crops the
        // image to keep its aspect ratio.
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerHolder(imageView)
    }

    override fun onBindView(holder: BannerHolder, data: Int, position: Int, size: Int) {
        // Each data item is a drawable resource id, so the list must hold valid resource ids.
        holder.imageView.setImageResource(data)
    }

    class BannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This cast holds because onCreateHolder always passes an ImageView.
         */
        val imageView: ImageView = view as ImageView
    }
}
