package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.GrantVipAct

/**
 * Opens the VIP purchase page (GrantVipAct) for an entry: the entry's [EventHelper] (where the user came from,
 * what for) becomes the page's BaseVipActivity.eventHelper. Every name below is the same step.
 */
object PageNavigator {

    @JvmStatic
    fun navigate(context: Context, helper: EventHelper?) {
        BaseVipActivity.eventHelper = helper
        val intent = Intent(context, GrantVipAct::class.java)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun open(context: Context, helper: EventHelper?) = navigate(context, helper)

    @JvmStatic
    fun navigateTo(context: Context, helper: EventHelper?) = navigate(context, helper)

    @JvmStatic
    fun openGrantVip(context: Context, helper: EventHelper?) = navigate(context, helper)

    @JvmStatic
    fun navigateToAim(context: Context, helper: EventHelper?) = navigate(context, helper)

    @JvmStatic
    fun openVipPage(context: Context, helper: EventHelper?) = navigate(context, helper)
}
