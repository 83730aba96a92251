package com.dalritro.pipi.wallpaper.nature

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.AppStartRule
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NatureHomeFragmentTest {
    @get:Rule val start = AppStartRule()

    @Test
    fun categoriesFromThePresenterBecomeTabs() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NatureHomeFragment().withPageIndex(0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        fragment.showCategoryList(arrayListOf(CategoryBean().apply { id = 1; name = "Sky" }, CategoryBean().apply { id = 2; name = "Sea" }))
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertEquals(2, tabs.tabCount)
        assertEquals("Sea", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTab).text.toString())
        assertTrue(fragment.childFragmentManager.fragments.any { it is NatureHomeItemFragment })
    }
}
