/*
 * Exercises the sound set dialog as a popup over a bare activity: the VIP flow, the unpaid unlock
 * flows, and the play button's state against the media player. show builds a fresh activity and
 * dialog, and popups finds views attached directly to the decor view. startedAfterApplying polls
 * because applying the sound finishes on another thread. PayManager's VIP product is global, so
 * clear resets it after every test.
 */
package com.dalritro.pipi.wallpaper.sound.dialog

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.ChargeThemeSetDialog
import com.dalritro.pipi.wallpaper.sound.SoundSetGuideActivity
import com.dalritro.pipi.wallpaper.sound.list.SoundBean
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.NewOpenVipDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SoundSetDialogTest {

    private lateinit var activity: FragmentActivity

    /** A charging sound whose file cannot be fetched in the sandbox. */
    private val sound = SoundBean(name = "Bell", resourceUrl = "file:///missing/bell.mp3", types = listOf("charging"))

    @After
    fun clear() = PayManager.setVipProduct(null)

    /** Shown as SoundListFragment shows it from a row's set button. */
    private fun show() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        SoundSetDialog.show(activity, sound)
    }

    /**
     * Popups are added as direct children of the window's decor view, so only that level is
     * scanned; nested views are not found.
     */
    private inline fun <reified T : View> popups(): List<T> {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>()
    }

    /**
     * single() throws if no dialog or more than one is showing, so a double show fails loudly.
     */
    private fun set() = popups<SoundSetDialog>().single().findViewById<View>(R.id.setButton).performClick()

    /** The sound setting runs on its own thread; once done the dialog opens the sound guide. */
    private fun startedAfterApplying(): String? {
        // Polls for up to 3000 ms, draining the main looper every 20 ms, and returns the first
        // started activity's class name; a null result therefore always costs the full three
        // seconds.
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun vipAppliesTheSoundAndOpensTheGuide() {
        // Saves a user whose VIP list has one entry with vipType 1, which the test expects the
        // dialog to treat as paid.
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })
        show()
        set()
        // A paid user must not see the unlock choice.
        assertTrue(popups<ChargeThemeSetDialog>().isEmpty())
        assertEquals(SoundSetGuideActivity::class.java.name, startedAfterApplying())
    }

    @Test
    fun unpaidUserGetsTheUnlockChoiceAndWithoutAnAdNothingIsApplied() {
        show()
        set()
        // Choosing the ad route is expected to apply nothing, since no ad is shown in the sandbox.
        popups<ChargeThemeSetDialog>().single().findViewById<View>(R.id.btnWatchAd).performClick()
        assertNull(startedAfterApplying())
    }

    @Test
    fun unpaidUserWhoClosesTheVipOfferGetsNoSound() {
        // A VIP product is set so the unlock button has an offer to open.
        PayManager.setVipProduct(VipProductBean())
        show()
        set()
        popups<ChargeThemeSetDialog>().single().findViewById<View>(R.id.btnVipUnlock).performClick()
        val offer = popups<NewOpenVipDialog>().single()
        // Taps grant and then close; the assertions expect the offer dismissed and still no guide
        // started.
        offer.findViewById<View>(R.id.tvGrantVip).performClick()
        offer.findViewById<View>(R.id.imgClose).performClick()
        assertTrue(popups<NewOpenVipDialog>().isEmpty())
        assertNull(startedAfterApplying())
    }

    @Test
    fun secondPlayTapWhilePreparingLeavesTheIconAsThePlayer() {
        // MediaInfo takes a duration of 5000 ms and a preparation delay of 1000 ms, so the player
        // stays preparing until the looper advances one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.resourceUrl), ShadowMediaPlayer.MediaInfo(5000, 1000))
        var player: MediaPlayer? = null
        // Captures the player the dialog creates, so its real state can be compared with the icon.
        ShadowMediaPlayer.setCreateListener { created, shadow ->
            player = created
            shadow.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.EMULATE // as a device does
        }
        show()
        val play = popups<SoundSetDialog>().single().findViewById<View>(R.id.playButton)
        play.performClick()
        // The second tap lands while the player is still preparing.
        play.performClick()
        // Whatever the second tap did, the icon's selected state must mirror the player's playing
        // state.
        assertEquals(player!!.isPlaying, play.isSelected)
        // One second covers the 1000 ms preparation delay, after which playback has started.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(player!!.isPlaying && play.isSelected)
    }
}
