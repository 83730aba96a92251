package com.dalritro.pipi.wallpaper.landing

import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.dalritro.pipi.wallpaper.home.AppStartRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LandingActivityTest {
    @get:Rule val start = AppStartRule()

    private fun start(): LandingWallpaperFragment {
        val activity = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.single() as LandingWallpaperFragment
    }

    @Test
    fun failedCategoryRequestShowsTheNoNetworkView() {
        val fragment = start()

        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.baseTabNoNetRoot).visibility)
    }

    @Test
    fun categoriesBecomeTabsOfLandingLists() {
        val fragment = start()
        fragment.showCategoryList(arrayListOf(
            CategoryBean().apply { id = 1; name = "A" },
            CategoryBean().apply { id = 2; name = "B"; defaultShow = true }))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.baseTabNoNetRoot).visibility)
        assertEquals(2, fragment.fragments.size)
        assertTrue(fragment.fragments.all { it is LandingItemFragment })
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.baseTabMoreOptionsIcon).visibility)
    }
}
