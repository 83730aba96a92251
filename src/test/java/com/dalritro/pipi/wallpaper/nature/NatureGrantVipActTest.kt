/*
 * Checks the offer tip on NatureGrantVipAct for an unpaid user and a VIP user. The unpaid case
 * hands the page one product and taps the grant button. AppManager still reports no VIP
 * afterwards, and the page is not finishing.
 */
package com.dalritro.pipi.wallpaper.nature

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NatureGrantVipActTest {

    @Test
    fun unpaidUserSeesTheOfferAndBuyingThroughTheStandInLeavesHimUnpaid() {
        val activity = Robolectric.buildActivity(NatureGrantVipAct::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.tv_no_vip_tip).visibility)

        // One product (id "1", name "Year") is handed to the page so the grant button has
        // something to act on.
        activity.performProductInfo(arrayListOf(VipProductBean().apply { showGoodsId = "1"; showGoodsName = "Year" }))
        activity.findViewById<View>(R.id.tvVipGrant).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(AppManager.isAnyVip())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun vipUserGetsNoOfferTip() {
        // The user info is saved before the activity is built. The page therefore starts with a
        // VIP list of one item of vipType 1, and the tip is GONE.
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })
        val activity = Robolectric.buildActivity(NatureGrantVipAct::class.java).setup().get()

        assertEquals(View.GONE, activity.findViewById<TextView>(R.id.tv_no_vip_tip).visibility)
    }
}
