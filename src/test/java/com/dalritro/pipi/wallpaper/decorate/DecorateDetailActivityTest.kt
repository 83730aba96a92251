/*
 * Robolectric tests of DecorateDetailActivity's set button, reached the way DecorateActivity
 * launches it through DecorateDetailActivity.start. Each test ticks one chat-app box, or none, and
 * taps tvSet. It then checks whether a SupportAuthorDialog was added to the decor view and what
 * AppPrefs holds. Without VIP, the dialog holds the choice back until its ad button is tapped.
 * With a VIP item saved through AppManager, the choice goes straight through. With no box ticked,
 * nothing is saved and the progress reads 50.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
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

    private val app = RuntimeEnvironment.getApplication()
    private val skin = WallPaperBean().apply { id = 31 }

    /**
     * The detail as DecorateActivity's list opens it. (Its page tag goes in under the same hidden extra name as the
     * skin, so the skin itself does not arrive and setting it is not tested; the choice the gate lets through is.)
     */
    private fun open(): DecorateDetailActivity {
        // The overlay permission is granted before the pages are built, so the set flow finds it
        // already granted.
        ShadowSettings.setCanDrawOverlays(true)
        // start only records an intent on the shadow application; the next line pops that intent
        // to build the detail page.
        DecorateDetailActivity.start(Robolectric.buildActivity(DecorateActivity::class.java).setup().get(), skin)
        return Robolectric.buildActivity(DecorateDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun popup(activity: DecorateDetailActivity): SupportAuthorDialog? {
        val decor = activity.window.decorView as ViewGroup
        // This looks only at the decor view's direct children and returns null when none of them
        // is a SupportAuthorDialog. The tests use it both to expect the gate and to rule it out.
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<SupportAuthorDialog>().firstOrNull()
    }

    @Test
    fun unpaidUserGetsTheAdAndTheChoiceIsSavedWhenNoAdComes() {
        val detail = open()
        detail.findViewById<CheckBox>(R.id.cbWxChoose).isChecked = true
        detail.findViewById<View>(R.id.tvSet).performClick()
        val gate = popup(detail)
        assertNotNull(gate)
        // While the gate is showing, the choice is not yet saved.
        assertFalse(AppPrefs.isWxChecked)

        // Tapping the ad button lets the choice through even though no ad arrives here; the idle
        // runs the completion that was posted.
        gate!!.findViewById<View>(R.id.llPlayAd).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(AppPrefs.isWxChecked)
        // After a chat app is saved the progress reads 100, against the 50 that the no-choice test
        // sees.
        assertEquals(100, AppPrefs.decorateProgress)
    }

    @Test
    fun vipUserGoesOnWithoutAd() {
        // A saved user whose VIP list holds one item of vipType 1 is treated as paid here, so no
        // gate appears.
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply { wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 }) }
        })
        val detail = open()
        detail.findViewById<CheckBox>(R.id.cbQqChoose).isChecked = true
        detail.findViewById<View>(R.id.tvSet).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(popup(detail))
        assertTrue(AppPrefs.isQqChecked)
    }

    @Test
    fun noChatAppChosenGoesNoFurther() {
        val detail = open()
        // No box is ticked before set is tapped.
        detail.findViewById<View>(R.id.tvSet).performClick()
        assertNull(popup(detail))
        // The progress stays at 50 when the flow stops for lack of a chat-app choice.
        assertEquals(50, AppPrefs.decorateProgress)
    }
}
