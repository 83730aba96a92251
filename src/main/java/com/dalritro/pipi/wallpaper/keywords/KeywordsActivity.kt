/*
 * Shows the wallpapers for one keyword in a two-column grid. The companion's startActivity reports
 * a tracking event and passes the KeyWordsBean as an intent extra, which currentKeyword reads
 * back. initData sends the keyword id to HomePresenter.requestWallPapers2, and results arrive in
 * onDataLoaded or onLoadFailed, both of which stop the refresh indicator. Pull-to-refresh and
 * load-more both call initData again, and tapping an item opens the detail screen.
 */
package com.dalritro.pipi.wallpaper.keywords

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.history.MakeHistoryAdapter

import unnamed.AuthorView
import unnamed.EventTracker
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.WallPaperListState

class KeywordsActivity : BaseActivity(), AuthorView {

    override fun initBackButton() {
        super.initBackButton()
        // Item taps open the detail screen with the adapter's current list and the tapped
        // position; nothing happens if the adapter data is null.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            (adapter.data as ArrayList<WallPaperBean>?)?.let {
                DetailPresenter.openDetail(
                    context = this@KeywordsActivity,
                    state = WallPaperListState(it, position),
                    pageTag = PageTag.KEYWORDS_VIEW,
                    type = 0
                )
            }
        }
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            initData()
        }
    }

    val homePresenter by lazy {
        HomePresenter(this)
    }

    private val historyAdapter = MakeHistoryAdapter()

    /**
     * Read lazily from the extra written by startActivity; if the extra is absent this is null,
     * the title shows nothing and initData requests nothing.
     */
    private val currentKeyword by lazy { intent.getSerializableExtra(EXTRA_KEYWORD) as KeyWordsBean? }

    override fun initViews() {
        findViewById<TextView>(R.id.tvTitle).text = currentKeyword?.wd
        findViewById<RecyclerView>(R.id.keywordsRecyclerView).let {
            it.layoutManager = GridLayoutManager(this, 2)
            it.adapter = historyAdapter
        }

        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))
    }

    override fun onDataLoaded(list: ArrayList<WallPaperBean>) {
        hideRefreshing()
        // setList replaces the whole list rather than appending, and loadMoreEnd marks load-more
        // as finished, so each successful response is shown as one complete set.
        historyAdapter.setList(list)
        historyAdapter.loadMoreModule.loadMoreEnd()
    }

    override fun onLoadFailed(code: Int) {
        // Only the refresh indicator stops; the code is ignored and the list already shown is
        // kept.
        hideRefreshing()
    }

    override fun initData() {
        currentKeyword?.id?.let {
            homePresenter.requestWallPapers2(it)
        }
    }

    override fun initWidgets() {
        homePresenter.setWallPaperViewChecked(this)
        historyAdapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }
        historyAdapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, getKeywordTag())
        // Load-more fires once scrolling comes within 2 items of the end of the list.
        historyAdapter.loadMoreModule.preLoadNumber = 2
    }

    /**
     * 返回当前页面的布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_keywords
    }

    private fun hideRefreshing() {
        try {
            // Any exception here is caught and dropped, so both result callbacks can call this
            // without failing.
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (ignored: Exception) { }
    }



    private fun getKeywordTag(): String = StringCipher.decrypt("")

    companion object {
        private const val EXTRA_KEYWORD = "keyword"
        // The tracking event is reported before the activity is launched, and the bean travels as
        // a Serializable extra.
        fun startActivity(context: Context, bean: KeyWordsBean) {
            trackKeywordClick(bean)
            context.startActivity(Intent(context, KeywordsActivity::class.java).putExtra(EXTRA_KEYWORD, bean))
        }

        /**
         * 打开关键词页面时上报埋点事件
         */
        private fun trackKeywordClick(bean: KeyWordsBean) {
            // The reported event carries the keyword text wd in its spe2 field.
            EventTracker.report(StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    tplId = StringCipher.decrypt(""),
                    pageId = StringCipher.decrypt(""),
                    widgetId = StringCipher.decrypt(""),
                    trackId = StringCipher.decrypt(""),
                    spe2 = bean.wd
                )
            )
        }

    }
}
