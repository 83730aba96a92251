/*
 * Tests the wallpaper list for one tag. The helper start() builds the intent the way the feed's
 * tag item does and lets the screen's own request fail, which leaves the empty hint. Then
 * onTopicSelected is called directly with a TopicWallPaperBean, as a successful answer would
 * deliver it. Its name, description and wallpapers must fill the title, the details text and the
 * grid.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.StringCipher

@RunWith(RobolectricTestRunner::class)
class WallPaperListByTagActivityTest {

    /** The intent the feed's tag item builds (WallpaperListFragment, item type 6). */
    private fun start(): WallPaperListByTagActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), WallPaperListByTagActivity::class.java)
        // The two extras are an integer 7 and the name Cats.
        intent.putExtra(StringCipher.decode(""), 7)
        intent.putExtra(StringCipher.decode(""), "Cats")
        val activity = Robolectric.buildActivity(WallPaperListByTagActivity::class.java, intent).setup().get()
        // Idling lets the failing topic request call back before the test inspects the screen.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun failedTopicRequestShowsTheEmptyHint() {
        val activity = start()

        // The adapter's empty layout must be the wallpaper-list empty hint, and no items may have
        // been added.
        assertNotNull(activity.adapter.emptyLayout?.findViewById<TextView>(R.id.tvEmptyForWallpaperList))
        assertEquals(0, activity.adapter.data.size)
    }

    @Test
    fun topicAnswerShowsItsNameDescriptionAndWallpapers() {
        val activity = start()
        activity.onTopicSelected(TopicWallPaperBean().apply {
            tagName = "Cats"
            tagDes = "All the cats"
            wallpaperList = arrayListOf(WallPaperBean().apply { id = 1 }, WallPaperBean().apply { id = 2 })
        })

        // The title comes from tagName, the details text from tagDes, and the grid from
        // wallpaperList in order.
        assertEquals("Cats", activity.findViewById<TextView>(R.id.tvTitleName).text.toString())
        assertEquals("All the cats", activity.findViewById<TextView>(R.id.details_info).text.toString())
        assertEquals(listOf(1, 2), activity.adapter.data.map { it.id })
    }
}
