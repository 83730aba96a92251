/*
 * Shows daily wallpaper recommendations in a pull-to-refresh list that loads more pages as the
 * user scrolls, and acts as the view callback for HomePresenter. The refresh listener and the
 * load-more listener both go through requestDayRecommend, which asks the presenter for the current
 * page. The presenter then reports back through onDayRecommendLoaded or onLoadError. Both
 * callbacks read the shared page counter to choose between replacing the list and appending to it,
 * and a successful non-empty page advances the counter. The presenter must have this activity
 * registered and the adapter attached before the first results arrive.
 */
package com.dalritro.pipi.wallpaper.recommend.day

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.DayRecommendListBean
import unnamed.DayRecommendCallback
import unnamed.EventTracker
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import org.json.JSONObject

class DayRecommendActivity : BaseActivity(), DayRecommendCallback {
    companion object {
        /**
         * Opens this screen and stores the push flag as a boolean extra under a decrypted key.
         */
        fun startActivity(context: Context, push: Boolean = false) {
            val p = Intent(context, DayRecommendActivity::class.java)
            p.putExtra(StringCipher.decrypt(""), push)
            context.startActivity(p)
        }

        /**
         * 从 Intent 的 data 或 extras 中的 JSON 读取布尔标记
         */
        fun isPushFromIntent(intent: Intent): Boolean {
            // The intent's data string is read first, and the extras string is read only when the
            // data string is empty, so data wins when both are present.
            var pushParams = intent.dataString
            if (TextUtils.isEmpty(pushParams) && intent.extras != null) {
                pushParams = intent.extras?.getString(StringCipher.decrypt(""))
            }
            // Returns true only when the string parses as JSON, contains the outer object and that
            // object's flag is true. A string that is not JSON makes JSONObject throw
            // JSONException here instead of returning false.
            if (!TextUtils.isEmpty(pushParams) && JSONObject(pushParams!!).has(StringCipher.decrypt(""))) {
                val extraJson: JSONObject = JSONObject(pushParams).getJSONObject(StringCipher.decrypt(""))
                return extraJson != null && extraJson.optBoolean(StringCipher.decrypt(""), false)
            }
            return false
        }
    }

    /**
     * Outer list adapter, shared by the refresh path and the load-more path.
     */
    private val timeAdapter: RecommendTimeAdapter = RecommendTimeAdapter()
    private val emptyText: String get() = StringCipher.decrypt("")
    /**
     * Next page number to request. Value 1 means the result replaces the list, and every
     * pull-to-refresh resets it to 1.
     */
    private var page = 1
    private var presenter = HomePresenter()
    private val pageTag3 get() = StringCipher.decrypt("")

    override fun initBackButton() {
        this.findViewById<ImageView>(R.id.imgBack)?.let { img ->
            img.setOnClickListener {
                this.onBackPressed()
            }
        }
    }

    override fun initViews() {
        super.initViews()
        this.findViewById<RecyclerView>(R.id.timeRecyclerView).layoutManager = LinearLayoutManager(this)
        // Refreshes the user state through AppManager while this screen's views are being set up.
        AppManager.refreshUserState(activity = this)
        this.findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend).apply {
            setRefreshHeader(ClassicsHeader(this@DayRecommendActivity))
            setOnRefreshListener {
                // Resets to 1 so the coming result replaces the list instead of being appended.
                this@DayRecommendActivity.page = 1
                requestDayRecommend()
            }
            // Triggers the refresh listener on open, so the first page loads without a manual
            // pull.
            autoRefresh()
        }
    }

    override fun onDayRecommendLoaded(dayRecommendListBean: DayRecommendListBean) {
        // Adapter and view changes run on the UI thread because this callback touches them.
        runOnUiThread {
            AppManager.hideProgress(this)
            // A null list hides the progress indicator but leaves the adapter and page unchanged,
            // so the refresh spinner is not stopped on this path.
            dayRecommendListBean.list ?: return@runOnUiThread
            if (page == 1) {
                stopRefreshing()
                // 第一项使用当天的样式
                dayRecommendListBean.list?.let { list ->
                    if (list.size > 0) {
                        list[0].type = 1
                    }
                }
                timeAdapter.setList(dayRecommendListBean.list)
            } else {
                timeAdapter.addData(dayRecommendListBean.list!!)
            }
            // An empty page ends load-more. Otherwise page advances: if page is 3 and the result
            // has 5 items, page becomes 4 and the next scroll requests page 4.
            if (dayRecommendListBean.list!!.size == 0) {
                timeAdapter.loadMoreModule.loadMoreEnd()
            } else {
                page++
                timeAdapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    private fun stopRefreshing() {
        // Any exception from finishing the refresh is swallowed, so calling this when the layout
        // is missing or idle is harmless.
        try {
            this.findViewById<SmartRefreshLayout>(R.id.refreshDayRecommend)?.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadError(status: Int) {
        // A failed first page shows an inflated empty view with the decrypted message. A failed
        // later page only completes load-more, and because page is not incremented, the next
        // scroll requests the same page again.
        if (page == 1) {
            AppManager.hideProgress(this)
            stopRefreshing()
            val emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null, false).apply {
                findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = emptyText
            }
            timeAdapter.setEmptyView(emptyView)
        } else {
            stopRefreshing()
            timeAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun requestDayRecommend() {
        presenter.requestDayRecommendList(page)
    }

    override fun initWidgets() {
        super.initWidgets()
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(pageTag = StringCipher.decrypt(""),
                resPos = StringCipher.decrypt(""),
                resType = StringCipher.decrypt(""))
        )
        // Registers this activity with the presenter so that results come back to the callbacks
        // above.
        presenter.setDayRecommendViewChecked(this)
        timeAdapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, pageTag3)
        // Starts load-more when the list comes within one item of its end.
        timeAdapter.loadMoreModule.preLoadNumber = 1
        timeAdapter.loadMoreModule.setOnLoadMoreListener {
            this@DayRecommendActivity.requestDayRecommend()
        }
        this.findViewById<RecyclerView>(R.id.timeRecyclerView).adapter = timeAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_day_recommend
    }
}
