/*
 * Tests how the hot-topic screen turns topic groups into rows and tags. The helper topics() builds
 * three TagGroupBean values, and the tests pass them straight to showTagGroupList or showTagGroups
 * without any request. Whether an ad row is inserted depends on the user saved in AppManager, so
 * the VIP test saves that user before it starts the screen.
 */
package com.dalritro.pipi.wallpaper.home.act

import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotSubjectWallpaperListActTest {

    /**
     * Spreading the array into arrayListOf gives each call a fresh mutable list. Index i = 0 gives
     * id 1, name topic0 and one wallpaper with id 10; ids run from 1 to 3.
     */
    private fun topics() = arrayListOf(*Array(3) { i ->
        TagGroupBean().apply { id = i + 1; name = "topic$i"; list = arrayListOf(WallPaperBean().apply { id = 10 + i }) }
    })

    private fun start() = Robolectric.buildActivity(HotSubjectWallpaperListAct::class.java).setup().get()

    @Test
    fun unpaidUserGetsAnAdSlotAtTheThirdTopic() {
        val activity = start()
        activity.showTagGroupList(topics())
        // The three topics keep item type 0 and one row of type 1 sits at index 2, which pushes
        // the third topic to index 3.
        assertEquals(listOf(0, 0, 1, 0), activity.subjectAdapter.data.map { it.itemType })
    }

    @Test
    fun vipUserGetsNoAdSlot() {
        // A saved VIP entry with vipType 2 must count as paying. It is saved before start() so the
        // screen reads it when it builds the list.
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 2 })
            }
        })
        val activity = start()
        activity.showTagGroupList(topics())

        // Only the three topic ids appear, in their original order, with nothing inserted between
        // them.
        assertEquals(listOf(1, 2, 3), activity.subjectAdapter.data.map { it.id })
    }

    @Test
    fun hotTagsShowAboveTheTopicsAndATapOpensTheTagList() {
        val activity = start()
        activity.showTagGroups(topics())
        // Idling lets the tag RecyclerView lay out its children, so getChildAt(0) has a view to
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val tags = activity.findViewById<RecyclerView>(R.id.rcvListHot)
        assertEquals("topic0", tags.getChildAt(0).findViewById<TextView>(R.id.tvTag).text.toString())
        tags.getChildAt(0).performClick()

        // shadowOf(activity) is used because the tag click starts the next screen from this
        // activity.
        assertEquals(WallPaperListByTagActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
