package com.dalritro.pipi.wallpaper.magic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The magic wallpaper screen: its category tabs come from a request that fails in the sandbox. */
@RunWith(RobolectricTestRunner::class)
class MagicActivityTest {

    private fun open(): MagicActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MagicActivity::class.java)
        val act = Robolectric.buildActivity(MagicActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return act
    }

    @Test
    fun showsTheNoNetworkPageWhenItsCategoriesFail() {
        assertEquals(View.VISIBLE, open().findViewById<View>(R.id.baseTabNoNetRoot).visibility)
    }

    @Test
    fun loadedCategoriesBecomeNamedTabsAndFewHideTheMoreButton() {
        val act = open()
        act.showCategories(arrayListOf(CategoryBean().apply { name = "Stars" }, CategoryBean().apply { name = "Rain" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val tabs = act.findViewById<TabLayout>(R.id.baseTabOptions)
        assertEquals(2, tabs.tabCount)
        assertEquals("Rain", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
        assertEquals(View.GONE, act.findViewById<View>(R.id.baseTabMoreOptionsIcon).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.baseTabNoNetRoot).visibility)
    }
}
