/*
 * Drives UserInfoActivity under Robolectric and checks its rows by clicking them and looking at
 * the popups added to the window's decor view. Each test starts the page through start(), which
 * returns the activity together with a function that lists the decor view's children. Because it
 * is a function, each call reads the children again, so a popup attached by a click is seen. The
 * login test stores the login info in AppManager before posting the LoginEvent, and reads the name
 * row only after that post.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.UserInfoBean
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import unnamed.LoginEvent
import unnamed.PageInfo

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {

    /**
     * Idles the main looper every 20 ms for 1.5 s of wall-clock time, so work posted during setup
     * has run before a test clicks anything.
     */
    private fun start(): Pair<UserInfoActivity, () -> List<View>> {
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val decor = activity.window.decorView as ViewGroup
        return activity to { (0 until decor.childCount).map { decor.getChildAt(it) } }
    }

    @Test
    fun guestTapsTheNameToLogInAndThenSeesTheName() {
        val (activity, popups) = start()
        val nameRow = activity.findViewById<View>(R.id.userInfoNameInclude)
        nameRow.performClick()
        assertTrue(popups().any { it is LoginDialog })

        // The event below is built from AppManager.getLoginInfo(), so the info must be stored
        // first. After the post the row shows "Ann" and no longer takes clicks.
        AppManager.setLoginInfo(PageInfo().apply { detail = PageInfo.PageDetail().apply { code = "Ann" } })
        EventBus.getDefault().post(LoginEvent(AppManager.getLoginInfo(), true))
        assertEquals("Ann", nameRow.findViewById<TextView>(R.id.info).text.toString())
        assertFalse(nameRow.isClickable)
    }

    @Test
    fun withoutTheServersAgeListTheAgeRowOpensNothingWhileGenderOpensItsChoice() {
        val (activity, popups) = start()
        // No ageDescList has been given to the page here, and the age row opens no AgeDialog.
        activity.findViewById<View>(R.id.userInfoAgeInclude).performClick()
        assertTrue(popups().none { it is AgeDialog })
        activity.findViewById<View>(R.id.userInfoGenderInclude).performClick()
        assertTrue(popups().any { it is GenderDialog })
    }

    @Test
    fun theAgeDialogOpensWithTheFirstAgeMarked() {
        val (activity, popups) = start()
        // Three age entries are handed to the page before the click, so the dialog has a list to
        // show.
        activity.showUserInfo(UserInfoBean().apply { ageDescList = arrayListOf("18-24", "25-30", "31-40") })
        activity.findViewById<View>(R.id.userInfoAgeInclude).performClick()
        val grid = popups().filterIsInstance<AgeDialog>().single().findViewById<RecyclerView>(R.id.ageRecyclerView)
        // The RecyclerView creates no view holders until it is measured and laid out. Without
        // these two calls, findViewHolderForAdapterPosition returns null and the !! below throws.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)

        val marks = (0 until 3).map { grid.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<View>(R.id.item_gender_checked_imag).visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), marks)
    }
}
