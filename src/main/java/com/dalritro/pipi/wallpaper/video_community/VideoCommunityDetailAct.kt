/*
 * Shows community videos in a vertical list that snaps one item per page and plays one item at a
 * time. The companion's start stores a DataBean in a static field and then launches the activity.
 * initWidgets copies that bean's position and list into currentPosition and videoList, which
 * initViews then uses to fill the adapter, or to finish when the list is empty. Playback follows
 * the lifecycle: it starts in onStart, pauses in onStop and is released in onDestroy. Each time
 * scrolling settles, reportCurrentVideo sends tracking events and moves playback to the item now
 * in view.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.TimeUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag

import kotlinx.android.synthetic.main.activity_layout_video_community.*

import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.StringCipher

/**
 * 视频社区详情页
 */

class VideoCommunityDetailAct : BaseActivity() {


    /**
     * Replaced in initWidgets by the list instance held in the stored DataBean, then handed to the
     * adapter in initViews.
     */
    var videoList: ArrayList<VideoCommunityBean> = ArrayList()
    var currentPosition: Int = 0
    var adapter = VideoCommunityDetailListAdapter(this)

    @Keep
    data class DataBean(

        var pos: Int = 0,
        var list: ArrayList<VideoCommunityBean>
    )

    companion object {

        // Static, so it outlives any one activity instance and still holds the list after the
        // activity finishes; only updateDataBean changes it.
        private var dataBean: DataBean? = null
        fun currentDataBean() = dataBean

        fun updateDataBean(bean: DataBean?) {
            dataBean = bean
        }

        // The bean is stored before startActivity so the new instance can read it in initWidgets.
        fun start(context: Context, bean: DataBean) {
            updateDataBean(bean)
            context.startActivity(Intent(context, VideoCommunityDetailAct::class.java))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.releasePlayer()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_layout_video_community
    }

    override fun onStart() {
        super.onStart()


        adapter.startPlayback()


    }

    override fun onStop() {
        super.onStop()
        adapter.pausePlayback()
    }

    override fun initBackButton() {
        super.initBackButton()

        imgClose.setOnClickListener {
            // The close event is sent only when the adapter has a current item, but the activity
            // finishes either way.
            adapter.getCurrentItem()?.let {

                EventTracker.track(
                    StringCipher.decrypt( ""),
                    EventTracker.buildParams(
                        StringCipher.decrypt( ""),
                        StringCipher.decrypt( ""),
                        StringCipher.decrypt( ""),
                        StringCipher.decrypt( ""),
                        it.videoId ?: "",
                        adapter = adapter.joinSourceTypes(it),
                        slotIds = adapter.joinConfigIds(it)
                    )
                )
            }

            finish()
        }


        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)


                // Reports only when scrolling comes to rest, so one settled page gives one round
                // of events instead of one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportCurrentVideo()
                }
            }
        })
    }

    private fun reportCurrentVideo() {
        adapter.getCurrentItem()?.let {
            EventTracker.track(
                StringCipher.decrypt( ""),
                EventTracker.buildParams(
                    StringCipher.decrypt( ""),
                    StringCipher.decrypt( ""),
                    actionName = StringCipher.decrypt( ""),
                    contentId = it.videoId ?: "",
                    adapter = adapter.joinSourceTypes(it),
                    slotIds = adapter.joinConfigIds(it)
                )
            )
        }

        // currentBean is read before playCurrent runs below. Its startTime of 0 is treated as
        // unset.
        val bean = adapter.currentBean
        if (bean != null) {
            val stayTime = bean.startTime
            val now = System.currentTimeMillis()

            Tag.log(
                StringCipher.decrypt( "")+bean.videoId+
                        StringCipher.decrypt( "")+TimeUtils.millis2String(now)+
                        StringCipher.decrypt( "")+TimeUtils.millis2String(stayTime))

            // 记录停留时长（秒）
            if (stayTime != 0L && now > stayTime) {
                // The value is truncated to whole seconds. For example, a startTime 12,500 ms
                // before now reports 12.
                val durationMS = now - stayTime
                val duration = durationMS / 1000

                EventTracker.track(
                    StringCipher.decrypt( ""),
                    EventTracker.buildParams(
                        StringCipher.decrypt( ""),
                        StringCipher.decrypt( ""),
                        StringCipher.decrypt( ""),
                        StringCipher.decrypt( ""),
                        bean.videoId ?: "",
                        duration.toString(),
                        adapter = adapter.joinSourceTypes(bean),
                        slotIds = adapter.joinConfigIds(bean)
                    )
                )
            }
        }

        // With the snap helper, the first completely visible item is the page on screen. It is -1
        // mid-settle or when nothing fits fully, and then the previous position and playback are
        // kept.
        val position = (rcvList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (position == -1) return
        currentPosition = position
        Tag.log(StringCipher.decrypt( "") + position)
        adapter.playCurrent()

    }

    override fun initViews() {
        super.initViews()

        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList.layoutManager = manager
        rcvList.adapter = adapter

        // Makes every fling settle on exactly one item, which reportCurrentVideo relies on.
        PagerSnapHelper().attachToRecyclerView(rcvList)
        // The adapter receives the list before the empty check, so it holds a list even if the
        // activity finishes.
        adapter.setList(videoList)
        if (videoList.isEmpty()) {
            // Nothing to show (e.g. the process was restarted): back to where the user came from.
            finish()
            return
        }

        // The thumbnail of the starting item covers the list until the delayed playback below
        // hides it.
        ImageLoader2.with(this)
            .load(videoList[currentPosition].thumbUrl)
            .into(imgPreView)





        rcvList?.let {


            it.scrollToPosition(currentPosition)

        }

        // Runs 300 ms after the scroll to currentPosition was requested, then hides the cover and
        // plays that item.
        rcvList?.postDelayed({
            imgPreView.visibility = View.GONE
            adapter.playCurrent()

        }, 300)


    }

    override fun initData() {
        super.initData()
    }

    override fun initWidgets() {
        super.initWidgets()

        // Without a stored bean, the position falls back to 0 and the list to an empty one, which
        // makes initViews finish.
        currentPosition = dataBean?.pos ?: 0
        videoList = dataBean?.list ?: ArrayList()


    }
}
