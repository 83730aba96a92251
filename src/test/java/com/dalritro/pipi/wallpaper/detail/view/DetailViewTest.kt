/*
 * Tests the detail pager's behaviour: swiping from the first of three wallpapers to the second,
 * putting a downloaded video on the page's player, and closing the screen. openDetail launches
 * beans 21 to 23 from the search list at index 0 and replays the started intent into
 * DetailActivity.
 */
package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WallPaperListState

@RunWith(RobolectricTestRunner::class)
class DetailViewTest {

    private fun openDetail(): DetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = arrayListOf(
            WallPaperBean().apply { id = 21 },
            WallPaperBean().apply { id = 22 },
            WallPaperBean().apply { id = 23 })
        DetailPresenter.launch(host, WallPaperListState(list, 0), pageTag = PageTag.SEARCH)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        // One second of looper time so the first page is laid out and bound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return detail
    }

    @Test
    fun swipingToTheNextWallpaperSettlesOnItAndCountsItsView() {
        val detail = openDetail()
        val pager = detail.findViewById<RecyclerView>(R.id.detailRecyclerView)
        // Smooth scroll to index 1; three seconds of looper time then let the scroll settle.
        pager.smoothScrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(1, (pager.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
        // The counter key ends in the settled page's id, 22, and must read 1 after one visit; the
        // default 0 means nothing was stored.
        assertEquals(1, SPUtils.getInstance().getInt("wpm_stat_4_22", 0))
    }

    @Test
    fun theDownloadedVideoOnScreenIsPutOnThePlayer() {
        val bean = WallPaperBean().apply { id = 24 }
        // A file at the local path for id 24, with wallpaperType 0 on the charge-animation list,
        // lets the page take its video from disk.
        File(WallPaperModuleHelper.getLocalWallpaperPath(RuntimeEnvironment.getApplication(), bean))
            .apply { parentFile?.mkdirs() }.writeText("v")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailPresenter.launch(host, WallPaperListState(arrayListOf(bean), 0), pageTag = PageTag.CHARGE_ANIM, wallpaperType = 0)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val page = detail.findViewById<RecyclerView>(R.id.detailRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // A non-null player on surfaceView shows the page has attached playback.
        assertNotNull(page.findViewById<StyledPlayerView>(R.id.surfaceView).player)
    }

    @Test
    fun theCloseButtonLeavesTheDetailScreen() {
        val detail = openDetail()
        detail.findViewById<ImageView>(R.id.ivClose).performClick()
        // Checks only isFinishing after the click; the activity is not destroyed here.
        assertTrue(detail.isFinishing)
    }
}
