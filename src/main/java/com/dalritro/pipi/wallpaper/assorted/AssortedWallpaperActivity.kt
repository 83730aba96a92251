/*
 * Shows a horizontal, page-snapping carousel of three preset wallpaper previews with a matching
 * index strip, and hands the chosen entry to AssortedWallpaperManage for setup. The companion
 * stores the WallPaperBean given to startActivity in a static field, which the activity reads when
 * it builds its manager field, so startActivity must run before the activity is created. When a
 * swipe settles, the fully visible position drives the setup button, the index highlight, video
 * playback and an analytics report. EventBus and the shortcuts receiver are registered in
 * initWidgets and released in onDestroy, and any BusEvent pauses the manager.
 */
package com.dalritro.pipi.wallpaper.assorted

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.assorted.adapter.IndexAdapter
import com.dalritro.pipi.wallpaper.assorted.adapter.VideoPreviewAdapter
import com.dalritro.pipi.wallpaper.assorted.bean.AssortedWallpaperBean
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BusEvent
import unnamed.EventTracker
import unnamed.ExecBean
import unnamed.GuideManager
import unnamed.StringCipher

class AssortedWallpaperActivity : BaseActivity() {

    companion object Launcher {
        private var wallpaperBean: WallPaperBean? = null

        public fun startActivity(context: Context, lh: ExecBean?) {
            // The safe cast gives null for null input or any other ExecBean type, so such a call
            // clears the stored bean and starts nothing.
            wallpaperBean = lh as? WallPaperBean
            if (wallpaperBean != null) {
                context.startActivity(Intent(context, AssortedWallpaperActivity::class.java))
            }
        }

        public fun isAssortedVideo(lh: ExecBean?): Boolean {
            val adConfig = AdManager.getAdConfig()
            

            // With no ad config the id falls back to 0, so only an execId of "0" matches; with
            // assortedVideoId 12, execId "12" returns true, and a null lh never matches.
            val execId = adConfig?.assortedVideoId ?: 0
            Tag.log(StringCipher.decrypt("")+lh?.execId)
            return (lh?.execId == execId.toString())
        }
    }

    /**
     * Reports one tracking event with the given name passed as the third buildEvent argument.
     */
    private fun trackEvent(eventName: String) {
        EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), eventName, StringCipher.decrypt("")))
    }

    fun trackWallpaperType(item: AssortedWallpaperBean) {
        // ThemeWallpaper and ChargeWallpaper get their own labels; every other type, including
        // DecorateWallpaper, shares the else label.
        val type = when(item.wallpaperType) {
            WallpaperEnumType.ThemeWallpaper -> {
                StringCipher.decrypt("")
            }
            WallpaperEnumType.ChargeWallpaper -> {
                StringCipher.decrypt("")
            }
            else -> {
                StringCipher.decrypt("")
            }
        }
        EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), null, StringCipher.decrypt(""), type))
    }

    private val indexAdapter = IndexAdapter()
    private val videoPreviewAdapter = VideoPreviewAdapter(this)
    /**
     * Built during construction from the companion's stored bean, so it receives whatever
     * startActivity stored most recently, possibly null.
     */
    private val assortedManage = AssortedWallpaperManage(this, wallpaperBean)

    override fun getLayoutId(): Int = R.layout.activity_assorted_wallpaper

    override fun initBackButton() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            trackEvent(StringCipher.decrypt(""))
            finish()
        }

        findViewById<ImageView>(R.id.tutorial).setOnClickListener {
            trackEvent(StringCipher.decrypt(""))
            GuideManager.showGuide(this)
        }

        findViewById<TextView>(R.id.setup).setOnClickListener {
            // A null tag makes the click do nothing; otherwise the tagged bean is what gets set
            // up.
            val item = findViewById<TextView>(R.id.setup)?.tag as AssortedWallpaperBean? ?: return@setOnClickListener
            trackEvent(findViewById<TextView>(R.id.setup).text.toString())
            assortedManage.showWallpaper(item)
        }

        findViewById<RecyclerView>(R.id.videoRecyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reacting only at SCROLL_STATE_IDLE means each swipe is handled once, after the
                // snap settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val firstCompletelyVisiblePlayPos: Int = ((findViewById<RecyclerView>(R.id.videoRecyclerView).layoutManager) as LinearLayoutManager)
                    .findFirstCompletelyVisibleItemPosition()

                    // -1 means no item is fully visible, such as an empty list, so nothing is
                    // rebound.
                    if (firstCompletelyVisiblePlayPos == -1) {
                        return
                    }
                    // One position indexes both adapters because initData gives them the same
                    // list, so their positions always line up.
                    assortedManage.bindViewOnUiThread(findViewById<TextView>(R.id.setup), findViewById<Group>(R.id.swipeRightGroup), videoPreviewAdapter.data[firstCompletelyVisiblePlayPos])

                    trackWallpaperType(videoPreviewAdapter.data[firstCompletelyVisiblePlayPos])

                    indexAdapter.setSelectedIndex(firstCompletelyVisiblePlayPos)
                    // A full refresh redraws both the previously and newly selected index items.
                    indexAdapter.notifyDataSetChanged()
                    videoPreviewAdapter.playVideoAt(firstCompletelyVisiblePlayPos)
                }
            }
        })
    }

    override fun initViews() {
        // Snapping lands each swipe on exactly one page, which lets the first completely visible
        // position stand for the current page.
        PagerSnapHelper().attachToRecyclerView(findViewById(R.id.videoRecyclerView))
        findViewById<RecyclerView>(R.id.videoRecyclerView).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.videoRecyclerView).adapter = videoPreviewAdapter
        // Load-more triggers once the user is within three items of the end.
        videoPreviewAdapter.loadMoreModule.preLoadNumber = 3

        findViewById<RecyclerView>(R.id.rcvIndex).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rcvIndex).adapter = indexAdapter
    }

    override fun initData() {
        val items = arrayListOf<AssortedWallpaperBean>().also {
            it.add(AssortedWallpaperBean().apply {
                imgUrl = StringCipher.decrypt("")
                videoUrl = StringCipher.decrypt("")
                wallpaperType = WallpaperEnumType.ThemeWallpaper
                ad = AdTag.AD_44021
            })
            it.add(AssortedWallpaperBean().apply {
                imgUrl = StringCipher.decrypt("")
                videoUrl = StringCipher.decrypt("")
                wallpaperType = WallpaperEnumType.ChargeWallpaper
                ad = AdTag.AD_44022
            })
            it.add(AssortedWallpaperBean().apply {
                imgUrl = StringCipher.decrypt("")
                videoUrl = StringCipher.decrypt("")
                wallpaperType = WallpaperEnumType.DecorateWallpaper
                ad = AdTag.AD_44023
            })
        }

        videoPreviewAdapter.setList(items)
        indexAdapter.setList(items)

        // No scroll event fires for the first page, so item 0 is bound, resumed and reported
        // directly here.
        assortedManage.bindViewOnUiThread(findViewById<TextView>(R.id.setup), findViewById<Group>(R.id.swipeRightGroup), items[0])
        assortedManage.onResume()
        trackWallpaperType(items[0])
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPreviewAdapter?.releasePlayer()
        // Matches the registrations made in initWidgets; both must pair up.
        EventBus.getDefault().unregister(this@AssortedWallpaperActivity)
        ShortcutsManager.unregisterReceiver(this@AssortedWallpaperActivity)
    }

    /**
     * Delivered on the main thread; any BusEvent, whatever its content, pauses the manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: BusEvent) {
        assortedManage.onPause()
    }

    override fun initWidgets() {
        ShortcutsManager.registerReceiver(this@AssortedWallpaperActivity)
        EventBus.getDefault().register(this@AssortedWallpaperActivity)
    }
}
