/*
 * Shows a paged two-column grid of magic items for one category, loaded through HomePresenter,
 * which answers through showMagics or onLoadFailed with this fragment as its MagicListView. The
 * page counter is shared by every load path: pull-to-refresh resets it to 1 before requesting,
 * load-more and the no-network tap request it unchanged, and a non-empty result advances it. Page
 * 1 replaces the adapter's list, while later pages are appended. When scrolling stops, the
 * fragment logs a tracking event, and logs another when the list is at its end and load-more has
 * finished.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.MagicAdapter
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import unnamed.EventTracker
import unnamed.ImageCache
import unnamed.LoadMoreFooter
import unnamed.MagicListView
import unnamed.StringCipher

class NatureMagicItemFragment : BaseFragment(), MagicListView {

    private val presenter = HomePresenter()
    private var category: CategoryBean? = null
    /**
     * Next page to request. It starts at 1, rises only after a non-empty page arrives, and goes
     * back to 1 only on pull-to-refresh.
     */
    private var page = 1
    private val adapter = MagicAdapter()

    private val sourceTag: String
        private get() = StringCipher.decrypt("")

    /**
     * Stops the pull-to-refresh animation after any response. Any exception is swallowed,
     * including the one requireView throws when the fragment has no view.
     */
    private fun finishRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the category from the arguments and registers this fragment as the presenter's list
     * view. It also sets up the load-more footer, and preLoadNumber 2 starts the next load when
     * two items remain before the end.
     */
    override fun initFirstLoad() {
        arguments?.let {
            category = it.getSerializable(categoryKey) as CategoryBean?
        }
        presenter.setMagicListViewChecked(this)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), sourceTag)
        adapter.loadMoreModule.preLoadNumber = 2
    }

    /**
     * Example: on page 1, a list of 20 items replaces the data and page becomes 2. A later empty
     * list adds nothing and marks load-more as ended, so no further page is requested. Every
     * success hides the no-network panel.
     */
    override fun showMagics(list: ArrayList<MagicBean>) {
        finishRefreshing()
        if (page == 1) {
            adapter.setList(list)
        } else {
            adapter.addData(list)
        }

        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }


    /**
     * A first-page failure shows the no-network panel, which can be tapped to retry. On later
     * pages, only the footer switches to its failed state.
     */
    override fun onLoadFailed(errorCode: Int) {
        finishRefreshing()
        if (page == 1) {
            requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreFail()
        }
    }



    override fun initOnce() {
        // Requests the current page for the category code, or for an empty code when no category
        // was supplied.
        presenter.requestMagicSearch(page, category?.code?:"")
    }
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).layoutManager = GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).adapter = adapter

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initListeners() {
        super.initListeners()
        val rv = requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic)
        ImageCache.attach(rv)
        // Each time scrolling becomes idle, an event is logged, then the code checks whether the
        // last item is fully visible.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewMagic).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""),
                            StringCipher.decrypt(""), action = StringCipher.decrypt("")))
                    // Returns early when that list is not in the view.
                    view?.findViewById<RecyclerView>(R.id.listHomeTab) ?: return
                    val layoutManager = requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager
                    val gridLayoutManager = layoutManager as GridLayoutManager
                    val visibleLastPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition()

                    // Index of the last item. When it equals the last fully visible position, the
                    // list is scrolled to the bottom.
                    val lastVisibleItemPosition = gridLayoutManager.itemCount - 1
                    val loadMoreStatus = adapter.loadMoreModule.loadMoreStatus
                    if (visibleLastPosition == lastVisibleItemPosition) {
                        when (loadMoreStatus) {
                            LoadMoreStatus.End -> {
                                //滑到底了
                                EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""),
                                        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
                            }
                            else -> {}
                        }
                    }
                }
            }
        })


        // Tapping the no-network panel retries the same page without resetting the counter.
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            initOnce()
        }
        // Pull-to-refresh restarts from page 1, so showMagics replaces the list instead of
        // appending to it.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshMagic).setOnRefreshListener {
            page = 1
            initOnce()
        }
    }


    override fun loadFirstData() {
        super.loadFirstData()
        // Tapping an item opens the preview screen and passes the tapped MagicBean as an extra.
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(requireContext(), MagicPreviewActicity::class.java)
            intent.putExtra(StringCipher.decrypt(""), adapter.data[position] as MagicBean)
            startActivity(intent)
        }

        // Requests the next page, which the last non-empty result already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
    }




    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_nature_magic_item_layout
    }

    companion object {
        private val categoryKey = StringCipher.decrypt("")
        /**
         * Builds a fragment whose arguments bundle holds the optional category as a serializable
         * extra.
         */
        fun newInstance(bean: CategoryBean?): NatureMagicItemFragment {
            val fragment = NatureMagicItemFragment()
            val bundle = Bundle()
            bundle.putSerializable(StringCipher.decrypt(""), bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
