/*
 * Tests the keyword result page started through KeywordsActivity.startActivity. The intent
 * recorded on the caller is fed back into Robolectric to build the page, so the test checks what
 * the launcher packs into the intent. The keyword text must become the title, and with the request
 * failing the grid must stay empty. The second test starts another keyword before it builds the
 * first page, so the first intent must still carry Cats.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KeywordsActivityTest {
    @Test
    fun keywordPageShowsTheKeywordAndAnEmptyGridWhenTheRequestFails() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        KeywordsActivity.startActivity(caller, KeyWordsBean().apply { id = 12; wd = "Cats" })
        val started = shadowOf(caller).nextStartedActivity
        val page = Robolectric.buildActivity(KeywordsActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Cats", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        // If no adapter were set, adapter?.itemCount would be null, and that would also fail
        // against 0.
        assertEquals(0, page.findViewById<RecyclerView>(R.id.keywordsRecyclerView).adapter?.itemCount)
    }

    @Test
    fun aPageKeepsItsKeywordWhenAnotherKeywordIsOpened() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        KeywordsActivity.startActivity(caller, KeyWordsBean().apply { id = 12; wd = "Cats" })
        val cats = shadowOf(caller).nextStartedActivity
        // Starting Dogs after the Cats intent was taken must not change what the Cats intent
        // carries.
        KeywordsActivity.startActivity(caller, KeyWordsBean().apply { id = 13; wd = "Dogs" })
        val page = Robolectric.buildActivity(KeywordsActivity::class.java, cats).setup().get()
        assertEquals("Cats", page.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
