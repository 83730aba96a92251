package com.dalritro.pipi.wallpaper.decorate

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import com.dalritro.pipi.wallpaper.PartHStartRule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import unnamed.AppPrefs

@RunWith(RobolectricTestRunner::class)
class DecorateDetailActivityTest {

    @get:Rule
    val start = PartHStartRule()

    private val app = RuntimeEnvironment.getApplication()
    private val skin = WallPaperBean().apply { id = 31; videoUrl = "https://example.invalid/skin31.mp4" }

    /** The detail as DecorateActivity's list opens it, with the skin's video already downloaded. */
    private fun open(): DecorateDetailActivity {
        File(WallPaperModuleHelper.getLocalWallpaperPath(app, skin)).apply { parentFile?.mkdirs(); writeText("video") }
        ShadowSettings.setCanDrawOverlays(true)
        DecorateDetailActivity.start(Robolectric.buildActivity(DecorateActivity::class.java).setup().get(), skin)
        return Robolectric.buildActivity(DecorateDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun popup(activity: DecorateDetailActivity): SupportAuthorDialog? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<SupportAuthorDialog>().firstOrNull()
    }

    @Test
    fun unpaidUserGetsTheAdAndTheSkinIsAppliedWhenNoAdComes() {
        val detail = open()
        detail.findViewById<CheckBox>(R.id.cbWxChoose).isChecked = true
        detail.findViewById<View>(R.id.tvSet).performClick()
        val gate = popup(detail)
        assertNotNull(gate)
        assertNull(AppPrefs.currentWallpaper)

        gate!!.findViewById<View>(R.id.llPlayAd).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(31, AppPrefs.currentWallpaper?.id)
        assertEquals(true, AppPrefs.isWxChecked)
    }

    @Test
    fun vipUserAppliesTheSkinWithoutAd() {
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply { wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 }) }
        })
        val detail = open()
        detail.findViewById<CheckBox>(R.id.cbQqChoose).isChecked = true
        detail.findViewById<View>(R.id.tvSet).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(popup(detail))
        assertEquals(31, AppPrefs.currentWallpaper?.id)
    }

    @Test
    fun noChatAppChosenAppliesNothing() {
        val detail = open()
        detail.findViewById<View>(R.id.tvSet).performClick()
        assertNull(popup(detail))
        assertNull(AppPrefs.currentWallpaper)
    }
}
