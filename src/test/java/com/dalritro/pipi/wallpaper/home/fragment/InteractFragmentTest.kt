package com.dalritro.pipi.wallpaper.home.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.AppStartRule
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.search.SearchActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InteractFragmentTest {
    @get:Rule val start = AppStartRule()

    private fun show(): Pair<FragmentActivity, InteractFragment> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = InteractFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    @Test
    fun onlyCategoriesOfKnownKindsBecomeTabs() {
        val (_, fragment) = show()
        fragment.showCategoryList(arrayListOf(
            CategoryBean().apply { name = "Picks"; wallpaperType = 10 },
            CategoryBean().apply { name = "Other"; wallpaperType = 99 },
            CategoryBean().apply { name = "3D"; wallpaperType = 4 }))
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = fragment.requireView().findViewById<TabLayout>(R.id.tbHome)
        assertEquals(listOf("Picks", "3D"), (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString()
        })
    }

    @Test
    fun searchOpensTheSearchScreen() {
        val (activity, fragment) = show()
        fragment.requireView().findViewById<View>(R.id.flSearch).performClick()

        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
