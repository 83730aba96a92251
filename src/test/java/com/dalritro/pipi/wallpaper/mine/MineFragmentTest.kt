/*
 * Tests MineFragment added to a plain FragmentActivity. Each link click must start its screen, and
 * a guest's head click must put LoginDialog on the decor view. LoginEvent posts must fill and
 * clear the shown name. Login and user-info events after the view is detached must not make the
 * fragment's subscriber throw, which Failures checks by collecting the SubscriberExceptionEvents
 * the default EventBus posts.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.DeskAct
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryListActivity
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import unnamed.LoginEvent
import unnamed.PageInfo
import unnamed.UserInfoEvent

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {

    /** MainActivity hosts the tab (its TabBeans are missing): the fragment is added to an activity the same way. */
    private fun showMine(): Pair<FragmentActivity, MineFragment> {
        // Runs create, start and resume, adds MineFragment to the content frame synchronously,
        // then flushes the main looper so work posted during view creation has run.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        return activity to fragment
    }

    /**
     * Clicks the view and returns the class name of the next started activity, or null; the lookup
     * removes that intent, so each click is judged by its own start.
     */
    private fun clickAndNext(activity: FragmentActivity, fragment: MineFragment, id: Int): String? {
        fragment.requireView().findViewById<View>(id).performClick()
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    /**
     * Collect and download both must open WallPaperListActivity.
     */
    @Test
    fun linksStartTheirScreens() {
        val (activity, fragment) = showMine()
        assertEquals(WallPaperListActivity::class.java.name, clickAndNext(activity, fragment, R.id.tvMineCollect))
        assertEquals(WallPaperListActivity::class.java.name, clickAndNext(activity, fragment, R.id.tvMineDownload))
        assertEquals(MyAttentionSubjectAct::class.java.name, clickAndNext(activity, fragment, R.id.tvMineAttention))
        assertEquals(SettingsActivity::class.java.name, clickAndNext(activity, fragment, R.id.imgMineSet))
        assertEquals(GrantVipAct::class.java.name, clickAndNext(activity, fragment, R.id.imgVip))
        assertEquals(HasSetHistoryActivity::class.java.name, clickAndNext(activity, fragment, R.id.clMineHistory))
        assertEquals(AppSwitchActivity::class.java.name, clickAndNext(activity, fragment, R.id.clSwitch))
        assertEquals(MakeHistoryListActivity::class.java.name, clickAndNext(activity, fragment, R.id.clMineMake))
        assertEquals(DeskAct::class.java.name, clickAndNext(activity, fragment, R.id.imgMineDesk))
    }

    @Test
    fun profileClickOfAGuestShowsTheLoginDialog() {
        // Clears the login info first so the fragment sees a guest.
        AppManager.setLoginInfo(null)
        val (activity, fragment) = showMine()
        fragment.requireView().findViewById<View>(R.id.imgMineHead).performClick()
        val decor = activity.window.decorView as ViewGroup
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is LoginDialog })
    }

    @Test
    fun loginShowsTheProfileAndLogOutClearsIt() {
        val (_, fragment) = showMine()
        val name = fragment.requireView().findViewById<TextView>(R.id.tvMineName)
        // as LoginDialog posts a login that went through
        EventBus.getDefault().post(LoginEvent(PageInfo().apply { detail = PageInfo.PageDetail().apply { code = "Ann" } }, true))
        // The name is checked right after post, so the test relies on the fragment's handler
        // running within post on the test thread.
        assertEquals("Ann", name.text.toString())
        // as SettingsActivity's log out posts it
        AppManager.setLoginInfo(PageInfo())
        EventBus.getDefault().post(LoginEvent(null, false))
        assertEquals("", name.text.toString())
        assertFalse(AppManager.isLoggedIn())
    }

    /** Hears which subscribers threw (EventBus catches a subscriber's exception and posts this instead). */
    class Failures {
        /**
         * Holds the subscriber named by each exception event, later matched with in, which uses
         * equals.
         */
        val subscribers = mutableListOf<Any>()
        @Subscribe
        fun onFailure(event: SubscriberExceptionEvent) { subscribers += event.causingSubscriber }
    }

    @Test
    fun logOutAndUserInfoWhileTheViewIsGoneAreHandledWithoutFailing() {
        val (activity, fragment) = showMine()
        // Detaching destroys the fragment's view while the fragment object stays in the manager,
        // which is the state the events below are posted into.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        val failures = Failures().also { EventBus.getDefault().register(it) }
        EventBus.getDefault().post(LoginEvent(null, false))
        EventBus.getDefault().post(UserInfoEvent(DevicesUserInfo()))
        // Unregistered before the check so the collector hears no later posts.
        EventBus.getDefault().unregister(failures)
        // An empty list, or one naming only other subscribers, passes.
        assertFalse(fragment in failures.subscribers)
    }
}
