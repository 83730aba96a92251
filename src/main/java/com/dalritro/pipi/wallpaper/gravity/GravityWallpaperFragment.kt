/*
 * Shows gravity wallpapers in a two-column grid that loads one page at a time, and acts as the
 * GravityView that HomePresenter reports results back to. Pull-to-refresh, load-more and the
 * no-network panel all call initOnce, which requests the current value of page. The presenter then
 * answers through showGravityList or onLoadError. Those callbacks advance page, or leave it as it
 * is, and close the refresh or load-more state. The page field is shared by every path, so page 1
 * replaces the list and any later page appends to it.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AppBuildConfig2
import unnamed.EventTracker
import unnamed.GravityView
import unnamed.ImageCache
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.ToastHelper

class GravityWallpaperFragment : BaseFragment(), GravityView {
    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * The next page to request. It starts at 1, is set back to 1 on refresh, and grows only after
     * a non-empty page arrives.
     */
    private var page = 1
    private fun cacheFileName(): String {
        return StringCipher.decrypt("")
    }

    private fun secondaryText(): String {
        return StringCipher.decrypt("")
    }

    private val listDataHelper = ListDataHelper()
    override fun getLayoutId(): Int {
        return R.layout.fragment_gravity_wallpaper
    }

    override fun logClassName() {
        super.logClassName()
        adapter.notifyDataSetChanged()
    }

    /**
     * requireView throws once the view is gone, so a late result arriving after the view is
     * destroyed is ignored here instead of crashing.
     */
    private fun finishRefresh() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun initFirstLoad() {
        // Registers this fragment with the presenter before any request is sent, so results have a
        // target.
        presenter.setGravityView(this)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView4D)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        //开启加载更多
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(
            context?.applicationContext!!,
            cacheFileName()
        )
        // The load-more listener fires when the user scrolls within 3 items of the end, which asks
        // for the next page early.
        adapter.loadMoreModule.preLoadNumber = 3
        adapter.loadMoreModule.setOnLoadMoreListener { initOnce() }
        recyclerView.adapter = adapter

        // Tapping the no-network panel retries the same page that failed.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            initOnce()
        }
    }

    override fun initOnce() {
        presenter.requestGravities(page)
    }

    override fun initView() {
        // position indexes adapter.data, which is the list as built by insertAdItems, and the same
        // index is passed to the preview activity.
        adapter.setOnItemClickListener { _, _, position ->
            val list = adapter.data
            // If tracking fails for any reason, the error is only printed and the preview still
            // opens.
            try {
                val item = list[position]
                EventTracker.track6666(
                    StringCipher.decrypt(""),
                    EventTracker.copy(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        null,
                        item.id
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            GravityPreviewActivity.launcher.start(
                requireContext(), GravityBeanList().apply {
                this.position = position
                // Passes a copy of the list, so later setList or addData calls do not change what
                // the preview holds.
                listData = ArrayList(list)
            })

        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh4D).run {
            setRefreshHeader(ClassicsHeader(this@GravityWallpaperFragment.context))
            // A refresh restarts at page 1, so showGravityList will reset the helper and replace
            // the list instead of appending.
            setOnRefreshListener {
                page = 1
                initOnce()
            }
        }
    }

    override fun loadFirstData() {
        ImageCache.bindRecyclerView(requireView().findViewById<RecyclerView>(R.id.recyclerView4D))
        requireView().findViewById<RecyclerView>(R.id.recyclerView4D).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracking runs only when scrolling stops, not on each scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track6666(
                        StringCipher.decrypt(""),
                        EventTracker.copy(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            null,
                            StringCipher.decrypt(""),
                            StringCipher.decrypt("")
                        )
                    )

                    val layoutManager =
                        (requireView().findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager
                            ?: throw NullPointerException(StringCipher.decrypt(""))) as GridLayoutManager
                    //最后完全可见
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    // This is true only when the last item is fully visible and loadMoreEnd has
                    // been reached. For example, with 40 items and the last fully visible index at
                    // 39, the end-of-list event is sent.
                    if (lastCompletelyVisibleItemPosition == itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        EventTracker.track6666(
                            StringCipher.decrypt(""),
                            EventTracker.copy(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt("")
                            )
                        )
                    }
                }
            }
        })
    }

    override fun showGravityList(data: ArrayList<GravityBean>) {
        finishRefresh()
        // The helper is reset before the first page so ad insertion starts fresh. Later pages keep
        // its state and add to the list.
        if (page == 1) {
            listDataHelper.reset()
            adapter.setList(listDataHelper.insertAdItems(data) { bean, type ->
                listDataHelper.markAdType(bean, type)
            })

        } else {
            adapter.addData(listDataHelper.insertAdItems(data) { bean, type ->
                listDataHelper.markAdType(bean, type)
            })
        }
        // An empty page marks the end and leaves page unchanged. For example, after 20 items
        // arrive for page 1, page becomes 2, and the next load-more requests page 2.
        if (data.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }

        view?.findViewById<ConstraintLayout>(R.id.clNoNetRoot)?.visibility = View.GONE

    }

    override fun onLoadError(page: Int) {
        finishRefresh()
        // This checks the field, not the page parameter. On the first page the no-network panel is
        // shown, and on later pages load-more is simply closed so it can be tried again.
        if (this.page == 1) {
            try {
                requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility =
                    View.VISIBLE
            } catch (e: Exception) {
                e.printStackTrace()
                if (AppBuildConfig2.isDebug())
                    ToastHelper.show(StringCipher.decrypt(""), Toast.LENGTH_SHORT)
            }
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
        EventTracker.track6666(
            StringCipher.decrypt(""),
            EventTracker.copy(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
