/*
 * Shows a paged three-column grid of avatars for one category and lets the user open a download
 * dialog for any of them. fetchData asks HomePresenter for the current page. The first page
 * replaces the list and ends pull-to-refresh, later pages are appended, and the page size decides
 * whether load-more continues or ends. The fragment registers with actionHandler while its view
 * exists, so onSetStatus can switch the adapter's display mode. Scroll-idle and item-click events
 * are reported through EventTracker and EventHelper.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.dialog.AvatarDownloadDialog
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.fragment_avatar_personalized_list.*
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.AvatarListView
import unnamed.AvatarSelector
import unnamed.StringCipher

class AvatarListFragment : BaseFragment(), AvatarListView {

    /*********************************                   params                   ************************************/
    private val adapter = AvatarListAdapter()
    /**
     * One-based page to request next. Value 1 means the result replaces the list, and it advances
     * only after a full page.
     */
    private var page = 1
    /**
     * A page with at least this many avatars means more may follow.
     */
    private var pageSize = 10
    private val presenter = HomePresenter()
    var category: CategoryBean? = null
    /**
     * Must be set before onCreateView for this fragment to register as its listener.
     */
    var actionHandler: AvatarSelector? = null


    /*********************************                   method                   ************************************/
    private fun fetchData() {
        // With no category, nothing is requested.
        category?.let {
            presenter.searchWallPapers(
                page, pageSize, StringCipher.decrypt(""), it.code ?: ""
                , {}, {
                    val avatarBeans = mutableListOf<AvatarBean>().apply {
                        // Items that are not AvatarBean are dropped before counting, so 10 results
                        // with 2 other items give 8 and end loading.
                        addAll(it.mapNotNull { item -> item as? AvatarBean })
                    }
                    if (page == 1) {
                        srlAvatar.finishRefresh()
                        adapter.setNewInstance(avatarBeans)
                    } else {
                        adapter.addData(avatarBeans)
                    }
                    // For example, 10 avatars complete load-more and make page 2, while 4 avatars
                    // call loadMoreEnd.
                    if (avatarBeans.size >= pageSize) {
                        adapter.loadMoreModule.loadMoreComplete()
                        page++
                    } else {
                        adapter.loadMoreModule.loadMoreEnd()
                    }
                }
            )
        }
    }


    /*********************************                   系统回调                   ************************************/
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Tag.log(StringCipher.decrypt(""))
        // Registration lets the selector call onSetStatus here. onDestroyView removes it again.
        actionHandler?.addListener(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Tag.log(StringCipher.decrypt(""))
        actionHandler?.removeListener(this)
    }

    override fun onUserVisible() {
        super.onUserVisible()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), fromPage = StringCipher.decrypt(""), objectId = category?.name ?: ""))
    }

    override fun onSetStatus(status: Int) {
        adapter.setDisplayMode(status)
    }


    /*********************************                   父类方法                   ************************************/
    override fun getLayoutId(): Int = R.layout.fragment_avatar_personalized_list

    override fun initOnce() {
        super.initOnce()
        page = 1
        fetchData()
    }

    override fun initView() {
        super.initView()
        srlAvatar.setRefreshHeader(ClassicsHeader(requireContext()))
        rvAvatar.layoutManager = GridLayoutManager(context, 3)
        rvAvatar.adapter = adapter
        rvAvatar.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), fromPage = StringCipher.decrypt(""), objectId = category?.name ?: ""))
                    // The bottom counts as reached only when the last item is fully visible.
                    val layoutManager = rvAvatar.layoutManager as GridLayoutManager
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                    // 判断是否滑动到底部
                    if (lastVisibleItem == layoutManager.itemCount - 1) {
                        // 检查加载更多状态
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker.track(
                               StringCipher.decrypt(""),
                               EventTracker.buildEvent(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), category?.name ?: ""))
                        }
                    }
                }
            }
        })
        // Starts with the selector's current index, or mode 0 without a selector.
        adapter.setDisplayMode(actionHandler?.getSelectedIndex() ?: 0)
    }

    override fun initListeners() {
        super.initListeners()
        srlAvatar.setOnRefreshListener {
            // Refresh reuses initOnce, so page resets to 1 and the new result replaces the list.
            initOnce()
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItemOrNull(position)?.let {
                val helper = EventHelper().apply {
                    bean = it
                    actionType = 14
                    beanType = StringCipher.decrypt("")
                    fromPage = StringCipher.decrypt("")
                    objectId = category?.name ?: ""
                }
                // The dialog gets the current display mode and the tracking helper built above.
                AvatarDownloadDialog.Launcher.show(
                    requireContext(), it, helper, adapter.getDisplayMode(),
                    object : Callback2<Boolean> {
                        // The Boolean is not checked, so every callback requests the avatar
                        // through actionHandler with the same helper.
                        override fun call(t: Boolean) {
                            actionHandler?.requestAvatar(requireActivity(), it, helper)
                        }
                    }
                )
            }
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the page already advanced by the last full result.
            fetchData()
        }
    }
}
