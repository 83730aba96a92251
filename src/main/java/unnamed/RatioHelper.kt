/*
 * Maps a ratio key string to the display data that goes with it: pixel dimension pairs read from
 * dimen resources, tag and alias strings, scale factors and a width-to-height Size. It also checks
 * whether a key belongs to a special group and whether an AppInfo2 target matches a key. Every
 * method is a stateless lookup over keys that StringCipher.decrypt produces at call time, so keys
 * are compared as plain strings. A key that matches no branch falls through to that method's else
 * branch or default.
 */
package unnamed

import android.content.Context
import android.util.Size
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension

object RatioHelper {

    /**
     * A new set is built on each call, and the result is true only when ratio equals one of the
     * three decoded keys.
     */
    fun isSpecialRatio(ratio: String) = ratio in setOf(
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt("")
    )

    /**
     * For the three keys listed first, both entries are the xx5u dimension, giving a square pair.
     * Any other key goes on to getDimenPair.
     */
    fun getDimenPairFor(context: Context, ratio: String): IntArray = when (ratio) {
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt("") -> IntArray(2) { getPixelDimension(context, R.dimen.xx5u) }

        else -> getDimenPair(context, ratio)
    }

    /**
     * A target equal to either of the first two keys is also accepted for one particular ratio
     * key. In every other case the target must equal ratio exactly.
     */
    fun matchesTarget(info: AppInfo2, ratio: String) =
        if ((info.target == StringCipher.decrypt("") || info.target == StringCipher.decrypt("")) &&
            ratio == StringCipher.decrypt("")
        ) {
            true
        } else {
            info.target == ratio
        }

    /**
     * Returns the pair as [first, second] in pixels. The fourth and fifth keys swap rrkd and xx5u,
     * so they give mirror-image pairs. An unknown key gets xx5u for both entries.
     */
    fun getDimenPair(context: Context, ratio: String) = when (ratio) {
        StringCipher.decrypt("") -> intArrayOf(getPixelDimension(context, R.dimen.hb9i), getPixelDimension(context, R.dimen.xxuk))
        StringCipher.decrypt("") -> intArrayOf(getPixelDimension(context, R.dimen.hb9i), getPixelDimension(context, R.dimen.hbee))
        StringCipher.decrypt("") -> intArrayOf(getPixelDimension(context, R.dimen.hb9i), getPixelDimension(context, R.dimen.pmcx))
        StringCipher.decrypt("") -> intArrayOf(getPixelDimension(context, R.dimen.rrkd), getPixelDimension(context, R.dimen.xx5u))
        StringCipher.decrypt("") -> intArrayOf(getPixelDimension(context, R.dimen.xx5u), getPixelDimension(context, R.dimen.rrkd))
        else -> intArrayOf(getPixelDimension(context, R.dimen.xx5u), getPixelDimension(context, R.dimen.xx5u))
    }

    fun getRatioTag(ratio: String) = when (ratio) {
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        else -> StringCipher.decrypt("")
    }

    fun getRatioAlias(ratio: String) = when (ratio) {
        StringCipher.decrypt(""),
        StringCipher.decrypt(""),
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        else -> StringCipher.decrypt("")
    }

    /**
     * Each listed branch sets both entries to the same value. A key that is not listed leaves the
     * array at its default of 0f, 0f.
     */
    fun getScaleFactors(ratio: String) = FloatArray(2).apply {
        when (ratio) {
            StringCipher.decrypt("") -> set(0, 0.407f).also { set(1, 0.407f) }
            StringCipher.decrypt("") -> set(0, 0.443f).also { set(1, 0.443f) }
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            StringCipher.decrypt("") -> set(0, 0.457f).also { set(1, 0.457f) }
        }
    }

    /**
     * The results are 16 by 9, 1 by 2 and 2 by 1 for the three listed keys, and 1 by 1 for
     * anything else.
     */
    fun getRatioSize(ratio: String): Size = when (ratio) {
        StringCipher.decrypt("") -> Size(16, 9)
        StringCipher.decrypt("") -> Size(1, 2)
        StringCipher.decrypt("") -> Size(2, 1)
        else -> Size(1, 1)
    }
}
