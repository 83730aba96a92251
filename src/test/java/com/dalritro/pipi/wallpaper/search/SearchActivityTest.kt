package com.dalritro.pipi.wallpaper.search

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The search page as MainFragment, InteractFragment and SearchGuideDialog open it. Its result tabs take their
 * colours from hidden strings (README), so its start stops there; what runs before that is checked here.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun thePageBuildsItsSearchBoxListsAndResultTabsThenStopsAtTheHiddenTabColour() {
        val controller = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java))
        val stop = generateSequence(runCatching { controller.setup() }.exceptionOrNull()) { it.cause }.last()
        assertEquals("parseColor", stop.stackTrace.first { it.className == "android.graphics.Color" }.methodName)

        val page = controller.get()
        assertNotNull(page.findViewById<EditText>(R.id.edtSearch))
        assertNotNull(page.findViewById<RecyclerView>(R.id.rcvGuessList).adapter)
        assertNotNull(page.findViewById<RecyclerView>(R.id.rcvSearchHistoryList).adapter)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.includeSearchPreView).visibility)
        assertEquals(2, page.findViewById<ViewPager2>(R.id.vpSearch).adapter!!.itemCount)
    }
}
