/*
 * Shows a two-column, paged grid of touch wallpapers fetched through HomePresenter, with
 * pull-to-refresh, load-more and a full-screen error view. pageIndex is the shared state that ties
 * these together. initData requests the current page, showWallpapers advances it after a non-empty
 * page, and onRefresh resets it to 1 so the next result replaces the list instead of being
 * appended. showLoadError and showWallpapers use the same pageIndex check to choose between the
 * error view and the load-more footer. Listeners are attached in initBackButton, and scroll stops,
 * item taps and onStart each report an event through EventTracker.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import kotlinx.android.synthetic.main.activity_touch_wallpaper_list.*
import unnamed.EventTracker
import unnamed.IntentTagHelper
import unnamed.LoadMoreFooter
import unnamed.RefreshEvent3
import unnamed.StringCipher
import java.util.ArrayList

class TouchWallpaperListAct : BaseActivity {
    private val presenter = HomePresenter()
    /**
     * The next page to request, starting at 1; it moves forward only when a page comes back
     * non-empty.
     */
    private var pageIndex = 1
    private val adapter = TouchWallpaperListAdapter()
    private var category: CategoryBean? = null

    constructor()

    constructor(category: CategoryBean) {
        this.category = category
    }

    override fun getLayoutId(): Int = R.layout.activity_touch_wallpaper_list

    override fun initViews() {
        // Two columns per row.
        rcvList.layoutManager = GridLayoutManager(this, 2)
        rcvList.adapter = adapter
        refreshView.setRefreshHeader(ClassicsHeader(this))
    }

    override fun initWidgets() {
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, getPageTitle())
        // Starts loading the next page once the user is within two items of the end of the list.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    override fun initData() {
        // Asks for 20 items of page pageIndex; on success only TouchWallpaperBean entries are
        // kept, and any other element type is dropped before display.
        presenter.searchWallPapers(
            pageIndex,
            20,
            StringCipher.decrypt("296FAE10D6DBAEB2FF56EDF59A95DDD83FAEA468D4FEBF353E1FEEFAB3EBC0E6"),
            StringCipher.decrypt("536604AAD5923A8B7FD5BE685E87"),
            errorCallback = {
                showLoadError()
            },
            successCall = {
                showWallpapers(it.filterIsInstanceTo<TouchWallpaperBean, ArrayList<TouchWallpaperBean>>(ArrayList()))
            }
        )
    }

    override fun initBackButton() {
        super.initBackButton()
        imgBack.setOnClickListener { onBackClick(it) }
        // Reports only when scrolling comes to rest, so one fling gives one report rather than one
        // per scroll step.
        rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.report(
                        StringCipher.decrypt("DB3D9EA137C8E8475D693B40586441E5A992DC8AD993D404AC6AFB3D2EDCB2A4"),
                        EventTracker.createEvent(
                            StringCipher.decrypt("45EFB3A77374F06C1AA9EC300AE85D4770878A72AC6E465CC4EEB7A7287744CD"),
                            StringCipher.decrypt("296FAE10D6DBAEB2FF56EDF59A95DDD83FAEA468D4FEBF353E1FEEFAB3EBC0E6"),
                            pageTag = pageTag.info,
                            model = StringCipher.decrypt("536604AAD5923A8B7FD5BE685E87")
                        )
                    )
                }
            }
        })
        // Tapping the error view retries the same page, because pageIndex is left unchanged.
        clNoNetRoot.setOnClickListener { onNoNetClick(it) }
        refreshView.setOnRefreshListener { onRefresh(it) }
        adapter.setOnItemClickListener { adapter, view, position ->
            onItemClick(adapter, view, position)
        }
        // Load-more requests pageIndex, which showWallpapers has already moved past the last
        // loaded page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            refreshList()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onNoNetClick(view: View) {
        initData()
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds because this adapter only holds TouchWallpaperBean items.
        val data: TouchWallpaperBean = adapter.data[position] as TouchWallpaperBean
        // The reported value depends on whether execVipFeatures equals 1.
        EventTracker.report(
            StringCipher.decrypt("17D81495AC4A229D3BA230DFFD74C85F9FB31F8EA96FBAF80B45F7CE01219AB3"),
            EventTracker.createEvent(
                StringCipher.decrypt("C8B2AEF60E19D01AD8EBB282FCD0D9691ABC30658E8B26039602732EB86D5E7E"),
                StringCipher.decrypt("10E1F3893F88416D8AF52B58C7FCE3CB3FAEA468D4FEBF353E1FEEFAB3EBC0E6"),
                targetId = StringCipher.decrypt("926194C55E1EE4DAE74F711908C51B5C"),
                model = StringCipher.decrypt("7E58EAC8C6AAC855616C6CFBE903EB671850402F6390E11A7EDDC2B42479B018"),
                targetURL = data.id,
                pageTag = pageTag.info,
                value = if (data.execVipFeatures == 1) StringCipher.decrypt("7510B200EA5B0A282FED4516B9CB6281EEFAFA1A5ED2E5645A85C902004F323C") else StringCipher.decrypt("6117E964905ECA85479EEEEC10C89689C7D1EA2D4AC9039D55616EDD980261A6")

            )
        )
        // Passes the list tag so the detail screen knows it was opened from here.
        TouchWallpaperDetailAct.TouchWallpaperLauncher.start(this, data, pageTag = PageTag.TOUCH_WALLPAPER_LIST)
    }

    /**
     * Goes back to the first page so that showWallpapers replaces the list rather than appending
     * to it.
     */
    private fun onRefresh(it: RefreshEvent3) {
        pageIndex = 1
        initData()
    }

    private fun refreshList() {
        initData()
    }

    private fun getPageTitle(): String {
        return StringCipher.decrypt("")
    }

    /**
     * On page 1 nothing has been shown yet, so the full error view appears; on later pages only
     * the footer is reset and the loaded items stay visible.
     */
    fun showLoadError() {
        finishRefreshing()
        if (pageIndex == 1) {
            clNoNetRoot.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun showWallpapers(wallpapers: ArrayList<TouchWallpaperBean>) {
        finishRefreshing()
        // The first page replaces the list, later pages are appended
        if (pageIndex == 1) {
            adapter.setList(wallpapers)
        } else {
            adapter.addData(wallpapers)
        }
        // An empty page ends paging. For example, after pages 1 and 2 each return 20 items,
        // pageIndex is 3; an empty page 3 leaves it at 3 and stops further load-more calls.
        if (wallpapers.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            pageIndex++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Hidden on every success, which also clears the error view after a retry.
        clNoNetRoot.visibility = View.GONE
    }

    private fun finishRefreshing() {
        // Called on both success and error, so the refresh header stops spinning either way.
        refreshView?.finishRefresh()
    }

    override fun onStart() {
        super.onStart()
        // Reports a page view each time the activity becomes visible, including when the user
        // returns from the detail screen.
        EventTracker.report(
            StringCipher.decrypt("DB3D9EA137C8E8475D693B40586441E5A992DC8AD993D404AC6AFB3D2EDCB2A4"),
            EventTracker.createEvent(
                StringCipher.decrypt("C8B2AEF60E19D01AD8EBB282FCD0D9691ABC30658E8B26039602732EB86D5E7E"),
                StringCipher.decrypt("10E1F3893F88416D8AF52B58C7FCE3CB3FAEA468D4FEBF353E1FEEFAB3EBC0E6"),
                pageTag = pageTag.info,
                model = StringCipher.decrypt("")
            )
        )
    }

    companion object WallpaperListLauncher {
        /**
         * Stores pageTag in the intent through IntentTagHelper; when the caller gives none, it is
         * UNKNOWN.
         */
        fun start(context: Context, pageTag: PageTag = PageTag.UNKNOWN) {
            Intent(context, TouchWallpaperListAct::class.java).apply {
                IntentTagHelper.putTag(this, pageTag)
            }.also {
                context.startActivity(it)
            }
        }
    }

}
