/*
 * Robolectric tests of LandingPreviewActivity as it is started through its start helper. The
 * helper is called from a plain FragmentActivity; the intent it fires is captured from that
 * caller's shadow and replayed into a new LandingPreviewActivity. The LandingBeanList carries the
 * wallpapers and the chosen position into the ViewPager2. The tests check the pager's page count,
 * its starting page and the VIP label. The back button must finish the activity, and recreating
 * the activity must leave the pager with the same list.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandingPreviewActivityTest {

    @Test
    fun opensAtTheTappedWallpaperAndMarksItsVipLabel() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = LandingBeanList().apply {
            setListData(arrayListOf(LandingBean().apply { id = 1 }, LandingBean().apply { id = 2; vipFeatures = 1 }))
            // Position 1 picks the second wallpaper, the one with vipFeatures = 1. The pager must
            // open on that page and show its VIP label.
            position = 1
        }
        LandingPreviewActivity.start(caller, list, CategoryBean().apply { code = "c3d" })
        val intent = shadowOf(caller).nextStartedActivity
        val activity = Robolectric.buildActivity(LandingPreviewActivity::class.java, intent).setup().get()
        // Draining the looper lets the pager lay out its current page, so the view holder looked
        // up below exists.
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager2>(R.id.landingPreviewPager)
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(1, pager.currentItem)
        // ViewPager2's first child is its internal RecyclerView. Position 1 is found there only
        // because it is the current page and has been laid out.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals(View.VISIBLE, page.findViewById<ImageView>(R.id.landingPreviewVipLabel).visibility)

        activity.findViewById<View>(R.id.landingPreviewBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aPreviewRecreatedOnRotationStillShowsItsList() {
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val list = LandingBeanList().apply { setListData(arrayListOf(LandingBean().apply { id = 1 }, LandingBean().apply { id = 2 })) }
        // Started without a category, unlike the first test. The list alone must be enough to fill
        // the pager.
        LandingPreviewActivity.start(caller, list)
        val controller = Robolectric.buildActivity(LandingPreviewActivity::class.java, shadowOf(caller).nextStartedActivity).setup()

        // recreate destroys the activity and builds it again from its saved state. The item count
        // of 2 checked afterwards shows that the list survives the rebuild.
        controller.recreate()
        assertEquals(2, controller.get().findViewById<ViewPager2>(R.id.landingPreviewPager).adapter!!.itemCount)
    }
}
