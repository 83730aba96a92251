/*
 * Draws a two-row photo strip widget, both onto in-app Views and onto RemoteViews for the home
 * screen. Each row (index 0 is the top row, any other index the bottom row) is rendered
 * off-screen. A strip layout is inflated, its numbered image slots are filled from the row's album
 * or from bundled defaults, and the result is drawn to a bitmap 883dp wide. The remaining methods
 * set background color, border and alpha on the same layouts, independently of the photo
 * rendering.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import com.blankj.utilcode.util.SizeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BorderHelper
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo

class PictureScrollViewLogic {
    // --- private ---

    private fun createDefaultBitmap(context: Context, index: Int): Bitmap {
        // Inflated with no parent; it serves only as a template that is drawn into a bitmap.
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)
        val defaultImgResIds = if (index == 0) {
            listOf(
                R.mipmap.img_widget_picture_scroll_42_default_1,
                R.mipmap.img_widget_picture_scroll_42_default_2,
                R.mipmap.img_widget_picture_scroll_42_default_3,
                R.mipmap.img_widget_picture_scroll_42_default_4,
                R.mipmap.img_widget_picture_scroll_42_default_5,
            )
        } else {
            listOf(
                R.mipmap.img_widget_picture_scroll_42_default_6,
                R.mipmap.img_widget_picture_scroll_42_default_7,
                R.mipmap.img_widget_picture_scroll_42_default_8,
                R.mipmap.img_widget_picture_scroll_42_default_9,
                R.mipmap.img_widget_picture_scroll_42_default_10,
                R.mipmap.img_widget_picture_scroll_42_default_11,
            )
        }
        // Slots are found by name at runtime, a prefix plus 1 to 10, and slots missing from the
        // layout are skipped. The iterator restarts when it runs out, so images repeat in order.
        // Example: the top row has 5 defaults, so slots 6 to 10 reuse images 1 to 5.
        var iterator = defaultImgResIds.iterator()
        for (i in 1..10) {
            val ivId = context.resources.getIdentifier(StringCipher.decrypt("") + i, StringCipher.decrypt(""), context.packageName)
            val ivImage = view.findViewById<ImageView>(ivId) ?: continue
            if (!iterator.hasNext()) iterator = defaultImgResIds.iterator()
            ivImage.setImageResource(iterator.next())
        }
        // The fixed width and the dimen height set the size that measureAndDrawView lays the
        // template out at before drawing it.
        val w = SizeUtils.dp2px(883f)
        val h = context.getPixelDimension(R.dimen.pipi_dp_62)
        return WidgetHelper.measureAndDrawView(view, w, h)
    }

    private fun renderAlbumBitmap(context: Context, config: PictureAlbumConfig, index: Int): Bitmap {
        // An index with no matching album, like an empty album below, falls back to the default
        // images.
        if (index !in 0 until config.photos.photos.size) {
            return createDefaultBitmap(context, index)
        }
        val photoList = config.photos.photos[index].photos
        val maxNumList = config.photos.photos[index].maxNum
        var iterator = photoList.iterator()
        if (!iterator.hasNext()) {
            return createDefaultBitmap(context, index)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.view_widget_picture_scroll_42_image, null)
        // maxNum sets how many slots are filled. Example: 2 photos and maxNum 5 fill the slots A,
        // B, A, B, A.
        for (i in 1..maxNumList) {
            val ivId = context.resources.getIdentifier(StringCipher.decrypt("") + i, StringCipher.decrypt(""), context.packageName)
            val ivImage = view.findViewById<ImageView>(ivId) ?: continue
            if (!iterator.hasNext()) iterator = photoList.iterator()
            WidgetHelper.loadImageInto(iterator.next().fileUrl, ivImage)
        }
        val w = SizeUtils.dp2px(883f)
        val h = context.getPixelDimension(R.dimen.pipi_dp_62)
        return WidgetHelper.measureAndDrawView(view, w, h)
    }

    // --- public ---

    fun updateBackgroundColor(view: View, widgetInfo: WidgetInfo, choose: BackgroundColorChoose) {
        // bg comes from the com.vellalia.bbmt R class, not this module's.
        val bg = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        BackgroundColorHelper.setBackgroundColorOrInvoke(view.context, bg, choose) {
            // Black is the fallback when the chosen color is not applied by the helper.
            bg.setImageResource(android.R.color.black)
        }
    }

    fun updateRemoteBorder(views: RemoteViews, context: Context, widgetInfo: WidgetInfo, config: PictureAlbumConfig) {
        // A result of -1 leaves the template's bg without an image set, but the template is still
        // rendered and sent to ivBorder.
        val resId = BorderHelper.getBorderResource(widgetInfo, config.border.borderBean.borderName)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_widget_custom_remote_temple_42, null)
        val ivBg = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        if (resId != -1) {
            ivBg.setImageResource(resId)
        }
        // RemoteViews can only receive the border as a bitmap, so the inflated template is drawn
        // with renderToBitmap first.
        views.setImageViewBitmap(
            R.id.ivBorder,
            WidgetHelper.renderToBitmap(view, widgetInfo)
        )
    }

    fun updateRemotePhoto(views: RemoteViews, context: Context, config: PictureAlbumConfig, index: Int) {
        val bitmap = renderAlbumBitmap(context, config, index)
        // Any index other than 0 targets the bottom row.
        views.setImageViewBitmap(
            if (index == 0) R.id.ivTop else R.id.ivBottom,
            bitmap
        )
    }

    fun updateBorder(view: View, widgetInfo: WidgetInfo, config: PictureAlbumConfig) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        // Unlike updateRemoteBorder, the border is applied directly to the live ImageView with no
        // bitmap step.
        BorderHelper.applyBorder(ivBorder, widgetInfo, config.border.borderBean.borderName)
    }

    fun updatePhoto(view: View, config: PictureAlbumConfig, index: Int) {
        val context = view.context
        val bitmap = renderAlbumBitmap(context, config, index)
        val ivPhoto = view.findViewById<ImageView>(if (index == 0) R.id.ivTop else R.id.ivBottom)
        ivPhoto.setImageBitmap(bitmap)
    }

    fun updateAlpha(view: View, alpha: Int) {
        // The alpha goes only to the bg image, so the photos and border keep their own opacity.
        val view = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        AlphaHelper.setAlpha(view, alpha)
    }
}
