package unnamed

import android.content.Context
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/** Opens the VIP purchase page, recording where it was opened from (the page's report context). */
object PageNavigator {
    @JvmStatic
    fun navigate(context: Context, helper: EventHelper?) {
        BaseVipActivity.eventHelper = helper
        GrantVipAct.start2(context)
    }

    // The same step under the names other callers use.
    @JvmStatic
    fun open(context: Context, helper: EventHelper?) = navigate(context, helper)

    @JvmStatic
    fun navigateTo(context: Context, helper: EventHelper?) = navigate(context, helper)

    @JvmStatic
    fun openGrantVip(context: Context, helper: EventHelper?) = navigate(context, helper)
}
