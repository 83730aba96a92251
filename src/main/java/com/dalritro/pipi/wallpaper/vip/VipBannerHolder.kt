/*
 * Caches the name and avatar views of one banner item, looked up once in init so each bind avoids
 * repeated findViewById calls.
 */
package com.dalritro.pipi.wallpaper.vip

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.vellalia.bbmt.R

class VipBannerHolder(v: View) : RecyclerView.ViewHolder(v) {
    var tvName: TextView
    var imgPhoto: ImageView
    var rootView = v

    init {
        tvName = v.findViewById(R.id.tvAuthorName)
        imgPhoto = v.findViewById(R.id.imgAuthorPhoto)
    }
}
