package unnamed

import android.view.View
import android.widget.ImageView

/** Transparency of widget backgrounds, given in percent (0 clear … 100 opaque). */
object AlphaHelper {

    @JvmStatic
    fun applyAlpha(view: View?, alphaPercent: Int) {
        view ?: return
        view.alpha = alphaPercent.coerceIn(0, 100) / 100f
    }

    @JvmStatic
    fun setAlpha(view: View?, alphaPercent: Int) = applyAlpha(view, alphaPercent)

    @JvmStatic
    fun updateAlpha(view: View?, alphaPercent: Int) = applyAlpha(view, alphaPercent)

    @JvmStatic
    fun setViewAlpha(view: View?, alphaPercent: Int) = applyAlpha(view, alphaPercent)

    /** Shows the drawable [resId] in [imageView] (its transparency is kept). */
    @JvmStatic
    fun setImageResource(imageView: ImageView?, resId: Int) {
        imageView?.setImageResource(resId)
    }
}
