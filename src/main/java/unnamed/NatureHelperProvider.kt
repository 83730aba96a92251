package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper
import com.dalritro.pipi.route.service.INatureTabHelper

/**
 * The flavour's nature-mode hooks, found through ARouter (the implementations carry `@Route`): [helper] gives the tab
 * set, [provide] the detail adapter. Null when no flavour registers one (or ARouter is not initialised).
 */
object NatureHelperProvider {
    val helper: INatureTabHelper?
        get() = find(INatureTabHelper::class.java)

    @JvmStatic
    fun provide(): INatureDetailAdapterHelper? = find(INatureDetailAdapterHelper::class.java)

    private fun <T> find(type: Class<T>): T? = try {
        ARouter.getInstance().navigation(type)
    } catch (e: Exception) {
        null
    }
}
