/*
 * Tests the buttons on a detail page built by BaseDetailAdapter. These are set wallpaper for
 * unpaid and VIP users, collect as a guest, like as a logged-in user, and set charging animation
 * with overlay permission. User state is set first, with becomeVip or AppManager.setLoginInfo.
 * Each test then opens the screen through openDetail, reads page 0 with page, and looks for
 * dialogs in the window with popup.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import unnamed.PageInfo
import unnamed.WallPaperListState

@RunWith(RobolectricTestRunner::class)
class BaseDetailAdapterTest {

    /**
     * One bean, id 31, shared by openDetail and the assertions. The adapter is given this same
     * instance, so the like test can read likeStatus from it.
     */
    private val bean = WallPaperBean().apply { id = 31 }

    /**
     * The detail screen as a list opens it: an image wallpaper, or the charging-animation list's video (already
     * downloaded, so the page plays it from its file).
     */
    private fun openDetail(pageTag: PageTag = PageTag.SEARCH, wallpaperType: Int = -1): DetailActivity {
        // Only wallpaperType 0 writes the local file; with the default of -1 nothing is written to
        // disk.
        if (wallpaperType == 0) File(WallPaperModuleHelper.getLocalWallpaperPath(RuntimeEnvironment.getApplication(), bean))
            .apply { parentFile?.mkdirs() }.writeText("v")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailPresenter.launch(host, WallPaperListState(arrayListOf(bean), 0), pageTag = pageTag, wallpaperType = wallpaperType)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // One second of looper time so position 0 is bound before page reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return detail
    }

    /**
     * Item view at adapter position 0; the !! throws if that holder isn't bound.
     */
    private fun page(detail: DetailActivity): View =
        detail.findViewById<RecyclerView>(R.id.detailRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView

    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Searches the activity's decorView for a view of type T; reified, so callers give only the
     * type.
     */
    private inline fun <reified T : View> popup(activity: Activity): T? = find(activity.window.decorView, T::class.java)

    /**
     * Saves user info whose VIP list holds one item of vipType 1.
     */
    private fun becomeVip() = AppManager.saveUserInfo(DevicesUserInfo().apply {
        wallpaperVipDto = WallpaperVipDto().apply {
            wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
        }
    })

    @Test
    fun anUnpaidUserGetsTheUnlockDialogWhoseVipButtonOpensThePaywall() {
        val detail = openDetail()
        page(detail).findViewById<View>(R.id.tvSetWallpaper).performClick()

        val dialog = popup<SupportAuthorDialog>(detail)
        assertNotNull(dialog)
        dialog!!.findViewById<View>(R.id.llVip).performClick()
        // The VIP button on the unlock dialog must start GrantVipAct from detail.
        assertEquals(GrantVipAct::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    @Test
    fun aVipUserIsAskedWhereTheImageGoes() {
        becomeVip()
        val detail = openDetail()
        page(detail).findViewById<View>(R.id.tvSetWallpaper).performClick()

        assertNull(popup<SupportAuthorDialog>(detail))
        // No unlock dialog is shown; the latest platform dialog, an AlertDialog, must be showing
        // instead.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun collectingAsAGuestAsksToLogIn() {
        val detail = openDetail()
        page(detail).findViewById<View>(R.id.ivCollect).performClick()
        assertNotNull(popup<LoginDialog>(detail))
    }

    @Test
    fun aLikeOfALoggedInUserIsCounted() {
        // An empty PageInfo set as the login info comes before the screen opens.
        AppManager.setLoginInfo(PageInfo())
        val detail = openDetail(PageTag.CHARGE_ANIM, 0)
        page(detail).findViewById<View>(R.id.ivLike).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // The adapter updates the shared bean itself.
        assertTrue(bean.likeStatus)
        // The like count on the page must read "1" once the looper has run.
        assertEquals("1", page(detail).findViewById<TextView>(R.id.tv_like_count).text.toString())
    }

    @Test
    fun aVipUserWithOverlayPermissionSetsTheDownloadedVideoAsChargingAnimation() {
        becomeVip()
        // Overlay permission is granted, unlike in RequestFloatPermissionDialogTest, so no
        // permission dialog is expected before the set.
        ShadowSettings.setCanDrawOverlays(true)
        val detail = openDetail(PageTag.CHARGE_ANIM, 0)
        page(detail).findViewById<View>(R.id.btSetChargeAnim).performClick()

        // ChargeManager must now hold this bean, id 31.
        assertEquals(31, ChargeManager.getWallpaper()!!.id)
    }
}
