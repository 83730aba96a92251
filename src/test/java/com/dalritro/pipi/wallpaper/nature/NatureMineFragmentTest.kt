/*
 * Places NatureMineFragment on a plain FragmentActivity and clicks its entries. Each click must
 * start the matching activity, read back from the host's shadow as the next started intent. The
 * last test detaches the fragment so its view is gone. It then posts a LoginEvent and a
 * UserInfoEvent on the default EventBus, with a Failures object registered from MineFragmentTest.
 * Afterwards the fragment must not be in that object's subscribers.
 */
package com.dalritro.pipi.wallpaper.nature

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.mine.MineFragmentTest.Failures
import com.dalritro.pipi.wallpaper.mine.SettingsActivity
import com.dalritro.pipi.wallpaper.mine.WallPaperListActivity
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.LoginEvent
import unnamed.UserInfoEvent

@RunWith(RobolectricTestRunner::class)
class NatureMineFragmentTest {

    /**
     * Commits the fragment synchronously into android.R.id.content and drains the main looper, so
     * the view exists when returned.
     */
    private fun showMine(): NatureMineFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NatureMineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun settingsEntryOpensTheSettings() {
        val fragment = showMine()
        val activity = fragment.requireActivity()

        fragment.requireView().findViewById<View>(R.id.clSet).performClick()

        // nextStartedActivity pops the most recent intent recorded for the host. The component's
        // class name must be SettingsActivity.
        assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun collectionsRowOpensTheSavedList() {
        val fragment = showMine()
        val activity = fragment.requireActivity()

        fragment.requireView().findViewById<View>(R.id.tvMineCollect).performClick()

        assertEquals(WallPaperListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun logOutAndUserInfoWhileTheViewIsGoneAreHandledWithoutFailing() {
        val fragment = showMine()
        // Detaching destroys the fragment's view but leaves the fragment in its manager. The
        // events below therefore arrive while requireView() would fail.
        fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
        val failures = Failures().also { EventBus.getDefault().register(it) }
        EventBus.getDefault().post(LoginEvent(null, false))
        EventBus.getDefault().post(UserInfoEvent(DevicesUserInfo()))
        // The default EventBus is process-wide. Failures is unregistered so it does not receive
        // posts made by later tests.
        EventBus.getDefault().unregister(failures)
        assertFalse(fragment in failures.subscribers)
    }
}
