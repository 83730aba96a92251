package com.dalritro.pipi.wallpaper.home.act

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import com.dalritro.pipi.wallpaper.home.AppStartRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotSubjectWallpaperListActTest {
    @get:Rule val start = AppStartRule()

    private fun topics() = arrayListOf(*Array(3) { i ->
        TagGroupBean().apply { id = i + 1; name = "topic$i"; list = arrayListOf(WallPaperBean().apply { id = 10 + i }) }
    })

    private fun start() = Robolectric.buildActivity(HotSubjectWallpaperListAct::class.java).setup().get()

    @Test
    fun unpaidUserGetsAnAdSlotAndMoreOpensTheTopic() {
        val activity = start()
        activity.showTagGroupList(topics())
        assertEquals(listOf(0, 0, 1, 0), activity.subjectAdapter.data.map { it.itemType })

        val list = activity.findViewById<RecyclerView>(R.id.rcvList4Tag)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        shadowOf(Looper.getMainLooper()).idle()
        val first = list.findViewHolderForAdapterPosition(activity.subjectAdapter.headerLayoutCount)!!.itemView
        assertEquals("topic0", first.findViewById<TextView>(R.id.tvTagTitle).text.toString())
        first.findViewById<View>(R.id.tvMore).performClick()

        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WallPaperListByTagActivity::class.java.name, next.component?.className)
    }

    @Test
    fun vipUserGetsNoAdSlot() {
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 2 })
            }
        })
        val activity = start()
        activity.showTagGroupList(topics())

        assertEquals(listOf(1, 2, 3), activity.subjectAdapter.data.map { it.id })
    }
}
