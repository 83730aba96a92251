/*
 * Robolectric tests that put a LandingItemFragment, built for one category, into a bare
 * FragmentActivity and check what its list screen ends up showing. Each test commits the fragment
 * synchronously into the activity's content view and then drains the main looper, so that queued
 * work such as the outcome of the list request has run before any view is read. With a plain
 * category the request is expected to fail and leave the no-network view up. With defaultShow set,
 * the list must start with a header row.
 */
package com.dalritro.pipi.wallpaper.landing

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandingItemFragmentTest {

    @Test
    fun failedListRequestShowsTheNoNetworkView() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LandingItemFragment(CategoryBean().apply { id = 5; name = "3D" })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Until the looper is drained, posted callbacks such as the failure handler have not run,
        // and the no-network view may still be hidden.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun defaultCategoryShowsItsHeaderThatOpensTheVipPage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = LandingItemFragment(CategoryBean().apply { id = 5; name = "3D"; defaultShow = true })
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
        // Position 0 is the header row. The `!!` fails the test if the RecyclerView has not yet
        // bound a view holder there.
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView as android.view.ViewGroup
        // The VIP page is opened by the header's first child, not by the header row itself.
        header.getChildAt(0).performClick()

        assertEquals(GrantVipAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
