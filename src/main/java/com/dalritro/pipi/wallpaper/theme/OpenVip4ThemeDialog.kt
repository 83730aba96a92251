/*
 * Shows a bottom popup for a theme, filled with the theme author's photo and name. onCreate fills
 * the author views and wires two buttons: close dismisses the popup, and the grant button passes
 * an EventHelper to PageNavigator, then dismisses.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.ImageLoader2
import unnamed.PageNavigator

class OpenVip4ThemeDialog(mContext: Context, themeBean: ThemeBean) : BaseBottomPopupView(mContext) {

    var themeBean: ThemeBean
    var mContext: Context = mContext

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_open_vip_for_theme
    }

    /**
     * themeBean has no initializer, so this block must set it before onCreate reads it.
     */
    init {
        this.mContext = mContext
        this.themeBean = themeBean
    }

    override fun onCreate() {
        super.onCreate()
        // A missing author, photo url or name leaves the layout's defaults in place.
        themeBean.author?.let { author ->
            author.headUrl?.let {
                ImageLoader2.with(mContext)
                        .load(it)
                        .into(findViewById<CircleImageView>(R.id.imgAuthorPhoto))
            }
            author.name?.let {
                findViewById<TextView>(R.id.tvAuthorName).text = it
            }
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            PageNavigator.navigate(mContext, EventHelper())
            dismiss()
        }

    }
}
