/*
 * Shows a paged two-column grid of gravity items that HomePresenter fetches and then hands back
 * through showGravityList or onLoadError, with this fragment acting as its GravityView. The shared
 * state is pageIndex: pull-to-refresh sets it to 1, every request sends it, and it moves forward
 * only when a non-empty page arrives. A first page replaces the adapter's list and later pages are
 * appended, both after dataHelper inserts ad items. Load-more, the retry view and refresh all
 * request through initOnce, and tapping an item opens the preview with the whole list and the
 * tapped position.
 */
package com.dalritro.pipi.wallpaper.nature

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.GravityAdapter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import kotlinx.android.synthetic.main.fragment_gravity_wallpaper_nature.*
import unnamed.EventTracker
import unnamed.GravityView
import unnamed.LoadMoreFooter
import unnamed.ImageCache
import unnamed.StringCipher

class NatureGravityWallpaperFragment : BaseFragment(), GravityView {

    private val adapter = GravityAdapter()


    private var presenter = HomePresenter()
    /**
     * Next page to request; the value 1 also makes showGravityList replace the list instead of
     * appending to it.
     */
    private var pageIndex = 1
    private var dataHelper : ListDataHelper = ListDataHelper()

    override fun initFirstLoad() {
        // Registering before any request lets the presenter's results reach showGravityList and
        // onLoadError.
        presenter.setGravityViewChecked(this)
        recyclerView4D.layoutManager = GridLayoutManager(context, 2)
        ImageCache.bindRecyclerView(recyclerView4D)
        recyclerView4D.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.buildParams(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            actionName = StringCipher.decrypt("")))
                    // Fires only when scrolling stops: with 20 items and position 19 completely
                    // visible (19 == 20 - 1) while load-more reports End, the second event is
                    // tracked.
                    val layoutManager = recyclerView4D.layoutManager as GridLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItemPosition =
                        layoutManager.findLastCompletelyVisibleItemPosition()

                    // Scrolled to the very bottom while there is nothing more to load
                    if ((lastVisibleItemPosition == totalItemCount - 1) && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker.track(
                            StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""))
                        )

                    }
                }
            }
        })


        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(context?.applicationContext!!,
            getCacheKey()
        )
        // Lets the next page start loading a few items before the bottom is reached.
        adapter.loadMoreModule.preLoadNumber = 3
        // Load-more requests the current pageIndex, which showGravityList has already advanced
        // past the last page shown.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
        recyclerView4D.adapter = adapter
        // Tapping the no-network view retries the same page that failed.
        clNoNetRoot.setOnClickListener {
            initOnce()
        }
    }

    override fun initOnce() {
        presenter.requestGravities(pageIndex)
    }

    override fun initView() {
        adapter.setOnItemClickListener { _, _, position ->
            val listData = adapter.data
            GravityPreviewActivity.launcher.start(requireContext(), GravityBeanList().apply {
                this.position = position
                this.listData = listData as ArrayList<GravityBean>
            })
        }

        refresh4D.setRefreshHeader(ClassicsHeader(context))
        refresh4D.setOnRefreshListener {
            // Back to page 1 so the result replaces the list rather than extending it.
            pageIndex = 1
            initOnce()
        }
    }

    private fun getCacheKey() : String {
        return StringCipher.decrypt("")
    }
    ////////////////////////////////////////   结果回调  ////////////////////////////////////////

    override fun showGravityList(list: ArrayList<GravityBean>) {
        finishRefresh4()
        if (pageIndex == 1) {
            // dataHelper is reset only for a first page, so appended pages build on state kept
            // from earlier pages.
            dataHelper.reset()
            adapter.setList(dataHelper.insertAdItems(list) { bean, type ->
                dataHelper.markAdType(bean, type)
            })
        } else {
            adapter.addData(dataHelper.insertAdItems(list) { bean, type ->
                dataHelper.markAdType(bean, type)
            })
        }
        // An empty page ends load-more; otherwise, for example, receiving page 1 moves pageIndex
        // to 2. Because the index moves only here, a failed request asks for the same page again.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageIndex++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // The safe call tolerates the view being gone when a result arrives late.
        clNoNetRoot?.visibility = View.GONE
    }

    override fun onLoadError(pageIndex: Int) {
        finishRefresh4()
        // Checks the field, not the parameter: a first-page failure shows the no-network view,
        // while a later failure only completes load-more so scrolling can retry.
        if (this.pageIndex == 1) {
            clNoNetRoot?.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun finishRefresh4() {
        // Exceptions from finishing the refresh are swallowed so the result handling after it
        // still runs.
        try {
            refresh4D.finishRefresh()
        } catch (e: Exception) {
        }
    }

    private fun getRequestTag(): String {
        return StringCipher.decrypt("")
    }

    override fun getLayoutId(): Int = R.layout.fragment_gravity_wallpaper_nature

}
