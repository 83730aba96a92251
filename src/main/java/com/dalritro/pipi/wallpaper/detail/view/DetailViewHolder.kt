/*
 * Caches the detail page's child views, each looked up once when the holder is built, so binding
 * code can reuse the fields instead of searching the view tree again. Every listed id must exist
 * in the inflated layout. The holder also carries two pieces of mutable per-page state: ready
 * starts true, and mediaPlayer stays null until something assigns a player.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellalia.bbmt.R
import com.google.android.exoplayer2.ui.StyledPlayerView

class DetailViewHolder(view: View) : BaseViewHolder(view) {
    val playerView: StyledPlayerView = view.findViewById(R.id.surfaceView)
    val setWallpaperView: View = view.findViewById(R.id.tvSetWallpaper)
    val downloadView: View = view.findViewById(R.id.ivDownload)
    val likeView: View = view.findViewById(R.id.ivLike)
    val collectView: View = view.findViewById(R.id.ivCollect)
    val likeCountView: TextView = view.findViewById(R.id.tv_like_count)
    val collectTextView: TextView = view.findViewById(R.id.tvCollect)
    val authorView: TextView = view.findViewById(R.id.tv_author)
    val descView: TextView = view.findViewById(R.id.tvDesc)
    val detailImageView: ImageView = view.findViewById(R.id.ivDetail)
    var ready = true
    var mediaPlayer: MediaPlayer? = null
}
