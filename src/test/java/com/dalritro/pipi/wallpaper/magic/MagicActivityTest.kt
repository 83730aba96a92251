/*
 * Robolectric tests of MagicActivity's category tabs. open() starts the activity from an explicit
 * intent and advances the main looper by two seconds, so the category request has failed and the
 * no-network page is up. The later tests pass categories straight to showCategories and idle one
 * more second while the tabs are built. They then check the tab labels, the more button, and the
 * pop-up list that selects a category by its position.
 */
package com.dalritro.pipi.wallpaper.magic

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.recyclerview.widget.RecyclerView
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
        // With two categories, the second tab's label must read "Rain" and the more button must
        // stay GONE. The delivery must also hide the no-network page again.
        act.showCategories(arrayListOf(CategoryBean().apply { name = "Stars" }, CategoryBean().apply { name = "Rain" }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val tabs = act.findViewById<TabLayout>(R.id.baseTabOptions)
        assertEquals(2, tabs.tabCount)
        assertEquals("Rain", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tvTabItem).text.toString())
        assertEquals(View.GONE, act.findViewById<View>(R.id.baseTabMoreOptionsIcon).visibility)
        assertEquals(View.GONE, act.findViewById<View>(R.id.baseTabNoNetRoot).visibility)
    }

    @Test
    fun theMoreButtonListsAllCategoriesAndPickingOneSelectsItsTab() {
        val act = open()
        // Five categories, named C1 to C5, in place of the two that left the more button GONE.
        act.showCategories(ArrayList((1..5).map { n -> CategoryBean().apply { name = "C$n" } }))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        act.findViewById<View>(R.id.baseTabMoreOptionsIcon).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pop = act.findViewById<View>(R.id.baseTabMoreOptionsLayout)
        assertEquals(View.VISIBLE, pop.visibility)
        val list = pop.findViewById<RecyclerView>(R.id.listHomeCategoryPop)
        // The pop-up has one row per category, so all five are listed.
        assertEquals(5, list.adapter!!.itemCount)

        // Picking row 3, which is C4, must select tab 3 and close the pop-up. Positions in the
        // pop-up list therefore map one to one onto tab positions.
        list.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.tvHomeCategoryListItem).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(3, act.findViewById<TabLayout>(R.id.baseTabOptions).selectedTabPosition)
        assertEquals(View.GONE, pop.visibility)
    }
}
