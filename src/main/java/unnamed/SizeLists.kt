package unnamed

import android.util.Size

/** The preview sizes an editor offers (cells wide x high). */
object SizeLists {
    @JvmStatic
    fun of(vararg sizes: Size): List<Size> = sizes.toList()
}
