package unnamed

import com.blankj.utilcode.util.SPUtils

/** The app's default key-value store (utilcode's SPUtils), as the pet screen reads and writes its flags. */
object SpHelper {
    @JvmStatic
    fun getSpUtils(): SPUtils = SPUtils.getInstance()
}
