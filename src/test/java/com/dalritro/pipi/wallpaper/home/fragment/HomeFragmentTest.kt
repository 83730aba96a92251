package com.dalritro.pipi.wallpaper.home.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import com.dalritro.pipi.wallpaper.home.AppStartRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.CategoryView2

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @get:Rule val start = AppStartRule()

    private fun show(): HomeFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HomeFragment().withPageType(0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return fragment
    }

    @Test
    fun failedCategoryRequestShowsTheNoNetworkView() {
        val fragment = show()

        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun categoriesAsThePresenterHandsThemBecomeFeedTabs() {
        val fragment = show()
        val categories = arrayListOf(CategoryBean().apply { id = 1; name = "Hot" }, CategoryBean().apply { id = 2; name = "New" })
        // HomePresenter.requestCategories hands a successful answer on this way
        val view = fragment.presenter.getBaseView()
        if (view is CategoryView2) view.showCategoryList(categories)
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertEquals(2, tabs.tabCount)
        assertEquals("New", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.clNoNetRoot).visibility)
        val shown = fragment.childFragmentManager.fragments.filterIsInstance<WallpaperListFragment>()
        assertEquals(1, shown.first().getCategory()!!.id)
    }
}
