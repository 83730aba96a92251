/*
 * Shows a single popular wallpaper with options to set it or close the screen. initViews sets up a
 * horizontal RecyclerView with page snapping, shows a progress indicator and wires the close
 * button. initWidgets logs an event, stores a preference, hands this activity to the presenter as
 * its PopularView and attaches the adapter. initData asks the presenter for the list, and the
 * result arrives in onDataLoaded or onLoadFailed, which hide the progress and fill the pager or
 * show an empty view. onSetWallpaper downloads the first wallpaper through DownloadHelper, with a
 * detailProgress overlay that the callback hides.
 */
package com.dalritro.pipi.wallpaper.recommend.popular

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.PopularRecommendBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.DownloadCallback2
import unnamed.EventTracker
import unnamed.PopularView
import unnamed.StringCipher

/**
 * Shows the first popular recommended wallpaper in a horizontal pager.
 */
class PopularRecommendActivity : BaseActivity(), PopularView {
    /**
     * These fields live in the companion, so every instance in the process shares them and they
     * outlive any single activity; each getter and setter only reads or writes its field.
     */
    companion object {
        private var downloadPending = false
        private var shownOnce = false
        /**
         * The default is two minutes: 2 × 60 × 1000 = 120000 milliseconds.
         */
        private var intervalMillis: Long = 2 * 60 * 1000L
        fun isDownloadPending(): Boolean {
            return downloadPending
        }

        fun setDownloadPending(isPending: Boolean) {
            downloadPending = isPending
        }

        fun isShownOnce(): Boolean {
            return shownOnce
        }

        fun setShownOnce(once: Boolean) {
            shownOnce = once
        }

        fun getIntervalMillis(): Long {
            return intervalMillis
        }

        fun setIntervalMillis(delay: Long) {
            intervalMillis = delay
        }
    }

    /**
     * onSetWallpaper reads its data list, and onDestroy releases its player.
     */
    private val adapter: PopularRecommendAdapter = PopularRecommendAdapter()


    private var presenter: HomePresenter = HomePresenter()

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's player is released only after the base class has finished its own
        // teardown.
        adapter.releasePlayer()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_popular_recommend
    }

    override fun initData() {
        presenter.requestPopularRecommend()
    }

    /**
     * Hides the progress shown in initViews and puts an empty-state view in the adapter.
     */
    override fun onLoadFailed(i: Int) {
        AppManager.hideProgress(this)
        // Inflating with a null root drops the root's layout params; the adapter then attaches the
        // view as its empty view.
        val parent = LayoutInflater.from(this)
            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
        (parent.findViewById(R.id.tvEmptyForWallpaperList) as TextView).text = getEmptyMessage()
        adapter.setEmptyView(parent)
    }

    override fun initWidgets() {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action = StringCipher.decrypt("")
            )
        )
        // Writes false under a preference key in the default SPUtils store each time the widgets
        // are set up.
        SPUtils.getInstance().put(StringCipher.decrypt(""), false)
        // Passes this activity to the presenter as the PopularView that receives the
        // popular-recommend result.
        presenter.setPopularViewChecked(this)
        findViewById<RecyclerView>(R.id.popularRecyclerView).adapter = adapter
    }

    /**
     * Only the first wallpaper is kept, so a response with three items yields a one-item adapter
     * list and one page. A null or empty list gets the same empty view as a failed load.
     */
    override fun onDataLoaded(response: PopularRecommendBean) {
        AppManager.hideProgress(this)
        val data = response.wallpaperList
        if (data != null && data.size > 0) {
            // A new list is built so the adapter does not hold the response's own list.
            val newList: MutableList<WallPaperBean> = ArrayList()
            newList.add(data[0])
            adapter.setList(newList)
        } else {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            (view.findViewById(R.id.tvEmptyForWallpaperList) as TextView).text =
                getEmptyMessage()
            adapter.setEmptyView(view)
        }
    }

    override fun initViews() {
        super.initViews()
        // Captured so the click lambda can pass the activity to onCloseClick.
        val activity = this

        findViewById<RecyclerView>(R.id.popularRecyclerView).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // This progress indicator stays visible until onDataLoaded or onLoadFailed hides it.
        AppManager.showProgress(activity = this)
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(findViewById(R.id.popularRecyclerView))
        findViewById<ImageView>(R.id.popularRecommendClose).setOnClickListener { view ->
            onCloseClick(
                activity,
                view
            )
        }
        findViewById<RecyclerView>(R.id.popularRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // newState is one of RecyclerView's scroll states (0 idle, 1 dragging, 2
                    // settling) and is appended to the logged text.
                    Tag.log(StringCipher.decrypt("") + newState)
                }
            })
    }


    /**
     * Acts only on the first adapter item; when the adapter is empty it shows a toast instead. A
     * download starts only when no file exists at the wallpaper's local path, and the overlay
     * shown first stays up until the download callback hides it.
     */
    fun onSetWallpaper(view: View) {
        if (adapter.data.size > 0) {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            val wallpaper = adapter.data[0]
            val localWallpaperPath = WallPaperModuleHelper.getLocalWallpaperPath(application, wallpaper)
            val localFile = File(localWallpaperPath)
            if (!localFile.exists()) {
                findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.VISIBLE
                downloadWallpaper(wallpaper)
            }
        } else {
            Toast.makeText(applicationContext, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    private fun getEmptyMessage(): String {
        return StringCipher.decrypt("")
    }

    /**
     * DownloadHelper reports through DownloadCallback2. onFailure switches to the UI thread with
     * runOnUiThread before it hides the overlay and shows a toast.
     */
    private fun downloadWallpaper(wallpaper: WallPaperBean) {
        DownloadHelper.download(
            applicationContext,
            wallpaper,
            object : DownloadCallback2<WallPaperBean> {
                // Takes the activity as a parameter, so it can hide the overlay and show the
                // failure toast wherever it is called from.
                private fun showDownloadFailed(pCR: PopularRecommendActivity) {
                    pCR.findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.GONE
                    Toast.makeText(
                        pCR.applicationContext,
                        StringCipher.decrypt(""),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                // Hides the overlay, then rebuilds the local path for the downloaded wallpaper and
                // checks whether it is a regular file.
                override fun onSuccess(info: WallPaperBean) {
                    findViewById<RelativeLayout>(R.id.detailProgress).visibility = View.GONE
                    val localWallpaperPath = WallPaperModuleHelper.getLocalWallpaperPath(application, info)
                    val localFile = File(localWallpaperPath)
                    val exists = localFile.isFile
                }


                override fun onFailure() {
                    val logic = this@PopularRecommendActivity
                    logic.runOnUiThread {
                        showDownloadFailed(logic)
                    }
                }


                // Progress updates leave the overlay and views unchanged.
                override fun onProgress(rate: Int, wallpaperId: Int) {
                }
            })
    }

    /**
     * Logs a tracking event before finishing the activity passed in by the close button's
     * listener.
     */
    private fun onCloseClick(activity: PopularRecommendActivity, it: View) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        activity.finish()
    }
}
