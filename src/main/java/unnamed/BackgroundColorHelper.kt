/*
 * Every public entry point forwards unchanged to applyBackgroundColor, which does nothing for a
 * null view and otherwise runs the fallback only when apply reports false. apply tries three
 * sources in a fixed order: picture file, then resource id, then colour string. The first that
 * succeeds wins, so a choice holding both a file and a colour shows the file.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose

/**
 * Shows a widget's chosen background ([BackgroundColorChoose]) on a view: the picked picture file, else the
 * drawable resource, else the colour. When the choice holds none of them, [fallback] shows the default.
 */
object BackgroundColorHelper {

    @JvmStatic
    fun applyBackgroundColor(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) {
        // A null view skips the fallback too, so no default is drawn.
        if (view == null) return
        if (!apply(context, view, choose)) fallback()
    }

    /**
     * This and the following names add no behaviour; all of it lives in applyBackgroundColor.
     */
    @JvmStatic
    fun applyBackground(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) =
        applyBackgroundColor(context, view, choose, fallback)

    @JvmStatic
    fun setBackgroundColor(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) =
        applyBackgroundColor(context, view, choose, fallback)

    @JvmStatic
    fun setBackgroundColorOrInvoke(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) =
        applyBackgroundColor(context, view, choose, fallback)

    @JvmStatic
    fun setBackground(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) =
        applyBackgroundColor(context, view, choose, fallback)

    @JvmStatic
    fun loadBackground(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) =
        applyBackgroundColor(context, view, choose, fallback)

    @JvmStatic
    fun applyColor(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) =
        applyBackgroundColor(context, view, choose, fallback)

    @JvmStatic
    fun bind(context: Context, view: View?, choose: BackgroundColorChoose?, fallback: () -> Unit) =
        applyBackgroundColor(context, view, choose, fallback)

    /** Shows [choose] on [view]; false when it holds nothing to show. Files are decoded at once (widgets draw now). */
    private fun apply(context: Context, view: View, choose: BackgroundColorChoose?): Boolean {
        if (choose == null) return false
        val path = choose.filePath
        // An empty path, or a file whose bitmap loads as null, falls through to the resource id
        // instead of failing.
        if (!path.isNullOrEmpty()) {
            val bitmap = BitmapStore.loadBitmap(context, path)
            if (bitmap != null) {
                // An ImageView shows the bitmap as its content; any other view takes it as its
                // background.
                if (view is ImageView) view.setImageBitmap(bitmap) else view.background = BitmapDrawable(context.resources, bitmap)
                return true
            }
        }
        // -1 marks that no resource was chosen, so the colour string is tried next.
        if (choose.resId != -1) {
            if (view is ImageView) view.setImageResource(choose.resId) else view.setBackgroundResource(choose.resId)
            return true
        }
        val color = choose.color
        if (!color.isNullOrEmpty()) {
            val parsed = try {
                Color.parseColor(color)
            } catch (e: IllegalArgumentException) {
                // An unparsable string such as "#GG0000" makes apply return false, so the caller's
                // fallback runs.
                return false
            }
            // Clearing the image content stops an earlier bitmap or resource from covering the new
            // background colour.
            if (view is ImageView) view.setImageDrawable(null)
            view.setBackgroundColor(parsed)
            return true
        }
        return false
    }
}
