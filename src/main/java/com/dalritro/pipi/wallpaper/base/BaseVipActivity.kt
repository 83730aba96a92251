/*
 * Base for VIP pages that share one static eventHelper. Back presses and page exits post EventBus
 * events depending on the helper's fromPage. An exit also clears the image cache and dismisses the
 * large popup before finishing.
 */
package com.dalritro.pipi.wallpaper.base

import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import unnamed.ExitPageListener
import unnamed.ImageCache
import unnamed.PageEvent
import unnamed.PayRefreshEvent
import unnamed.StringCipher

abstract class BaseVipActivity : BaseActivity(), ExitPageListener {

    override fun onBackPressed() {
        val tag = PageTag.TRANSPARENT
        if (eventHelper?.fromPage == tag.des) {
            // The event is posted before super, so it goes out before the activity finishes.
            EventBus.getDefault().post(PageEvent(tag.des))
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // eventHelper is companion state, so destroying any VIP activity clears it for all of
        // them.
        eventHelper = null
    }

    override fun onExitPage(type: Int) {
        ImageCache.clear()
        //先取消大弹框
        WallPaperModuleHelper.mPopupViewRef?.get()?.dismiss()
        if (eventHelper?.fromPage == StringCipher.decrypt("")) {
            EventBus.getDefault().post(PayRefreshEvent())
        }

        finish()
    }

    companion object {
        var eventHelper: EventHelper? = null

        /** The event helper of the VIP page being shown (same as [eventHelper]). */
        @JvmStatic
        fun getHelper(): EventHelper? = eventHelper
    }
}
