package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.bean.CustomAvatarBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.DesktopAudioHelper
import unnamed.WidgetHelper

/**
 * The drawing steps the widget view logics share: the background view of a widget layout (ivBg / bg, else the
 * root), its chosen background with the style's default as fallback, its transparency, the colour of every label
 * and the custom avatar (hidden / picked photo / built-in picture).
 */
internal object PanelViews {

    fun background(view: View): View =
        view.findViewById<View?>(com.vellalia.bbmt.R.id.ivBg) ?: view.findViewById<View?>(com.vellalia.bbmt.R.id.bg) ?: view

    fun applyBackground(context: Context, view: View, choose: BackgroundColorChoose?, default: BackgroundColorChoose?) {
        val bg = background(view)
        BackgroundColorHelper.applyBackgroundColor(context, bg, choose) {
            BackgroundColorHelper.applyBackgroundColor(context, bg, default) {}
        }
    }

    fun applyAlpha(view: View, alpha: Int) = AlphaHelper.applyAlpha(background(view), alpha)

    fun textViews(view: View, out: MutableList<TextView> = mutableListOf()): MutableList<TextView> {
        if (view is TextView) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) textViews(view.getChildAt(i), out)
        return out
    }

    /** [color] on every label, or [default] when the user turned the colour off. */
    fun applyTextColor(labels: List<TextView>, color: ColorBean, default: ColorBean) {
        val c = if (color.disable) default.color else color.color
        labels.forEach { it.setTextColor(c) }
    }

    fun applyAvatar(imageView: ImageView?, bean: CustomAvatarBean) {
        imageView ?: return
        imageView.visibility = View.VISIBLE
        when (bean.itemType) {
            -1 -> imageView.visibility = View.GONE
            0 -> WidgetHelper.loadImageInto(bean.filePath, imageView)
            else -> if (bean.resId != 0) imageView.setImageResource(bean.resId)
            else DesktopAudioHelper.findCustomAvatar(bean.resName)?.let { imageView.setImageResource(it.resId) }
        }
    }
}
