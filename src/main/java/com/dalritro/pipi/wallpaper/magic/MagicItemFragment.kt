/*
 * Shows a paged two-column grid of magic items for one category, fed by a HomePresenter that calls
 * back through the MagicListView methods. initFirstLoad registers this fragment with the
 * presenter, and initOnce requests the current page. showMagicList and onLoadFailed then end the
 * refresh and update the load-more footer and the no-network panel. The page counter is the shared
 * state: pull-to-refresh resets it to 1, each non-empty result advances it, and the load-more
 * listener and the no-network click call initOnce again for the current page.
 */
package com.dalritro.pipi.wallpaper.magic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import unnamed.EventTracker
import unnamed.ImageCache
import unnamed.LoadMoreFooter
import unnamed.LoadMoreModule
import unnamed.MagicListView
import unnamed.StringCipher

/**
 * The no-argument constructor leaves category null, and that null is passed on to the preview
 * screen.
 */
open class MagicItemFragment() : BaseFragment(),MagicListView {

    /**
     * Keeps ad-insertion state across pages and is reset only when a first page arrives, so later
     * pages continue from earlier ones.
     */
    private val listDataHelper = ListDataHelper()

    private var category: CategoryBean? = null

    constructor(categoryBean: CategoryBean) : this() {
        this.category = categoryBean
    }

    override fun logClassName() {
        super.logClassName()
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private var presenter = HomePresenter()

    fun getPresenter() = presenter

    /**
     * Next page to request; it is increased only after a non-empty result, so a failed or empty
     * load asks for the same page again.
     */
    var page = 1

    private var adapter = MagicAdapter()

    /**
     * runCatching hides the exception requireView throws once the view is gone, so a callback that
     * arrives late does not crash.
     */
    private fun finishRefreshing() {
        runCatching {
            val view = requireView()
            val swipe = view.findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            swipe.finishRefresh()
        }
    }

    private fun getDataKey(): String {
        return StringCipher.decrypt("")
    }

    override fun initFirstLoad() {
        presenter.setMagicListViewChecked(this)
        // The footer needs the context, so it is set here, when the fragment is first loaded, and
        // not while fields are initialised.
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), getDataKey())
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun showMagicList(list: ArrayList<MagicBean>) {
        finishRefreshing()
        // Page 1 replaces the list and later pages are appended. For example, a refresh sets page
        // to 1, a result of 10 items replaces the data and page becomes 2, and the next load-more
        // appends page 2.
        if (page == 1) {
            listDataHelper.reset()
            adapter.setNewData(listDataHelper.insertAdItems(list) { bean, type -> listDataHelper.markAdType(bean, type) })
        } else {
            adapter.addData(listDataHelper.insertAdItems(list) { bean, type -> listDataHelper.markAdType(bean, type) })
        }
        // An empty result marks the end, so the footer stops asking for more and page stays the
        // same.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun onLoadFailed(code: Int) {
        finishRefreshing()
        // Only a failure on the first page shows the no-network panel; a later failure lets the
        // footer offer a retry of the same page.
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
        EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
    }

    override fun initOnce() {
        presenter.requestMagicSearch(page, StringCipher.decrypt(""))

    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic)
            .setRefreshHeader(ClassicsHeader(requireContext()))

    }

    override fun initListeners() {
        super.initListeners()
        ImageCache.attach(requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), eventParam = StringCipher.decrypt(""), eventExtra = StringCipher.decrypt("")))
                        // view is null after the view is destroyed; checking it first stops the
                        // requireView calls below from throwing.
                        if (view?.findViewById<RecyclerView>(R.id.recyclerViewMagic) == null) return
                        val layoutManager = (requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager
                            ?: throw NullPointerException(StringCipher.decrypt(""))) as GridLayoutManager
                        val lastVisiblePosition: Int = layoutManager.findLastCompletelyVisibleItemPosition()
                        // Despite the name, this is the index of the last item in the adapter.
                        val visibleItemCount: Int = layoutManager.getItemCount() - 1
                        val loadMoreModule: LoadMoreModule = adapter.loadMoreModule

                        // True only when the last item is fully visible and loading has already
                        // reached the end, that is, the user has scrolled to the bottom of a
                        // finished list.
                        if (lastVisiblePosition == visibleItemCount && loadMoreModule.loadMoreStatus === LoadMoreStatus.End ) {
                            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
                        }
                    }
                }

            })
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            initOnce()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setOnRefreshListener {
            // Resetting page makes showMagicList take the replace path and reset the ad state.
            page = 1
            initOnce()
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()
        // A null entry at the tapped position throws instead of opening a preview.
        adapter.setOnItemClickListener { adapter, view, position ->
            var bean = adapter.data[position] as MagicBean?
                ?: throw NullPointerException(StringCipher.decrypt(""))
            EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), eventLabel = bean.id))
            MagicPreviewActicity.launch(requireContext(), bean,category)
        }
        // Load-more simply asks for the current page, which showMagicList has already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
    }
}
