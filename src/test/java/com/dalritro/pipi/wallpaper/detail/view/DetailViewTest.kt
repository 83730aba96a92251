package com.dalritro.pipi.wallpaper.detail.view

import com.dalritro.pipi.wallpaper.detail.AppStartRule
import android.app.Activity
import android.os.Looper
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.WallPaperListState

@RunWith(RobolectricTestRunner::class)
class DetailViewTest {

    @get:Rule
    val appStart = AppStartRule()

    private fun openDetail(): DetailActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = arrayListOf(
            WallPaperBean().apply { id = 21 },
            WallPaperBean().apply { id = 22 },
            WallPaperBean().apply { id = 23 })
        DetailPresenter.launch(host, WallPaperListState(list, 0), pageTag = PageTag.SEARCH)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return detail
    }

    @Test
    fun swipingToTheNextWallpaperSettlesOnItAndCountsItsView() {
        val detail = openDetail()
        val pager = detail.findViewById<RecyclerView>(R.id.detailRecyclerView)
        pager.smoothScrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(1, (pager.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
        assertEquals(1, SPUtils.getInstance().getInt("wpm_stat_4_22", 0))
    }

    @Test
    fun theCloseButtonLeavesTheDetailScreen() {
        val detail = openDetail()
        detail.findViewById<ImageView>(R.id.ivClose).performClick()
        assertTrue(detail.isFinishing)
    }
}
