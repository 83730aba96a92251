package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/** dp to pixel conversions with a context's display metrics (the system's when there is no context). */
object DensityUtils {

    private fun toPx(dp: Number, context: Context?): Float {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics)
    }

    /** [dp] in whole pixels, rounded. */
    @JvmStatic
    fun dp2px(dp: Number, context: Context?): Int = (toPx(dp, context) + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Number, context: Context?): Int = dp2px(dp, context)

    @JvmStatic
    fun dp(dp: Number, context: Context?): Int = dp2px(dp, context)

    /** [dp] in exact (fractional) pixels. */
    @JvmStatic
    fun dip2px(dp: Number, context: Context?): Float = toPx(dp, context)
}
