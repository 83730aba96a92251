/*
 * Shows AvatarDownloadDialog for one avatar as the avatar list does, with a callback that asks
 * AvatarSelector for the avatar, and presses download. Without VIP the path goes to an ad, which
 * fails here, so the dialog stays and neither a loading nor a success pop-up appears. With a saved
 * VIP entry, the loading dialog appears at once.
 */
package com.dalritro.pipi.wallpaper.avatar.dialog

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.LoadingDialog
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AvatarSelector
import unnamed.Callback2

@RunWith(RobolectricTestRunner::class)
class AvatarDownloadDialogTest {

    /**
     * Set only by tapDownload, so popups may be called only after tapDownload has run.
     */
    private lateinit var activity: FragmentActivity

    /**
     * Pop-ups are attached as direct children of the decor view, so this lists the candidates for
     * the asserts.
     */
    private fun popups(): List<View> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }
    }

    /** Shown as AvatarListFragment shows it for a tapped avatar; its download button asks for the avatar. */
    private fun tapDownload(): AvatarDownloadDialog {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val avatar = AvatarBean().apply { id = "a1"; previewImage = "" }
        val helper = EventHelper().apply { bean = avatar; actionType = 14 }
        val selector = AvatarSelector()
        // The Boolean result is ignored, and any call requests the avatar through the selector.
        AvatarDownloadDialog.show(activity, avatar, helper, 0, object : Callback2<Boolean> {
            override fun call(t: Boolean) {
                selector.requestAvatar(activity, avatar, helper)
            }
        })
        val dialog = popups().filterIsInstance<AvatarDownloadDialog>().single()
        dialog.findViewById<View>(R.id.btnDownload).performClick()
        return dialog
    }

    @Test
    fun unpaidUserGoesToTheAdWhichFailsSoNothingIsDownloaded() {
        val dialog = tapDownload()
        assertTrue(dialog.isShow)
        assertTrue(popups().none { it is LoadingDialog || it is AvatarDownloadSuccessDialog })
    }

    @Test
    fun vipDownloadsStraightAway() {
        // Saves a user whose VIP list holds one item, which the download is expected to treat as
        // VIP.
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })
        tapDownload()
        assertTrue(popups().any { it is LoadingDialog })
    }
}
