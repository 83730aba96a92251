/*
 * A bottom popup that loads recommended wallpapers page by page into a two-column grid and lets
 * the user add one. onCreate attaches the grid and adapter, sets the listeners, then requests the
 * first page. Each successful response reaches showWallpapers, which replaces or appends items and
 * tells the load-more module whether more pages remain. It advances pageNo only after a full page.
 * Tapping an item's add button posts that wallpaper on EventBus and closes activities, but only if
 * MulticlassWallpaperAct allows one more wallpaper.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.EventTracker
import unnamed.ImageLoader2
import com.chad.library.adapter.base.module.LoadMoreModule
import unnamed.StringCipher
import unnamed.WallpaperListEvent

/**
 * 推荐壁纸的弹窗
 */
class RecommendWallpaperDialog(var mContext: Context) : BaseBottomPopupView(mContext) {
    /**
     * Also the full-page threshold: a response with fewer than 100 items ends paging.
     */
    var pageSize = 100
    /**
     * 1-based, and advanced only after a full page, so a short or ignored response leaves it
     * unchanged and the next request asks for the same page.
     */
    var pageNo = 1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_remommend_wallpaper
    }

    /**
     * The adapter and its load-more listener are set up before the first request is sent.
     */
    override fun onCreate() {
        super.onCreate()
        initRecyclerView()
        setListeners()
        loadWallpapers()
    }

    /**
     * Tracks on every detach, whatever closed the popup.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventTracker.track(StringCipher.decrypt(""), EventTracker.buildParams(
            StringCipher.decrypt(""), StringCipher.decrypt(""),
            actionType = StringCipher.decrypt("")))
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
    }

    /**
     * Sends the current pageNo and pageSize. The request is asynchronous, and results come back
     * through the callback.
     */
    private fun loadWallpapers() {
        var data = JSONObject().apply {
            put(StringCipher.decrypt(""), pageNo);
            put(StringCipher.decrypt(""), pageSize);
            put(StringCipher.decrypt(""), 0);
        }
        AnalyticsReporter().post(
            data,
            StringCipher.decrypt(""),
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // A null response is ignored, so neither the list nor pageNo changes.
                    json?.let {
                        val listType = GsonUtils.getListType(WallPaperBean::class.java)
                        // A null parse result becomes an empty list. On page 1 that shows the
                        // empty view.
                        var datas =
                            GsonUtils.fromJson(
                                it.optString(StringCipher.decrypt("")),
                                listType
                            ) as ArrayList<WallPaperBean>? ?: ArrayList()
                        this@RecommendWallpaperDialog.showWallpapers(datas)
                    }
                }

                override fun onError(json: JSONObject?) {
                }
            }
        )
    }

    /**
     * Example: on page 1 with 100 items, it calls setList and loadMoreComplete, and pageNo becomes
     * 2. If the next response has 40 items, it calls addData and loadMoreEnd, and pageNo stays 2.
     */
    private fun showWallpapers(list: ArrayList<WallPaperBean>) {
        if (pageNo == 1) {
            adapter.setList(list)
            // The empty view appears only when the first page has no items. Later empty pages only
            // end load-more.
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    StringCipher.decrypt("")
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(list)
        }
        // Because it uses >=, a page of exactly pageSize items keeps load-more on. The following
        // request may then return nothing, which leads to loadMoreEnd.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageNo++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""), EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt("")))
            dismiss()
        }
        // Requests the page that showWallpapers has already advanced to.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadWallpapers()
        }
    }

    /**
     * Created on first access, which happens in initRecyclerView.
     */
    val adapter by lazy { Adapter() }

    class Adapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(
        R.layout.item_recommend_mutil_wallpaper_list
    ), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
            val context = context
            val imageView = holder.itemView.findViewById<ImageView>(R.id.imgCover)
            val imagePath = bean.reSizeImg
            val imageLoaderBuilder = ImageLoader2.with(context)
            imageLoaderBuilder.load(imagePath).into(imageView)
            // The listener is set again on each bind, so recycled rows act on their current bean.
            holder.itemView.findViewById<TextView>(R.id.tvAdd).setOnClickListener(onAddClick(bean))
        }

    }

    companion object {
        /**
         * Kept in the companion object because Adapter is a nested, not inner, class and has no
         * dialog reference.
         */
        private fun onAddClick(bean: WallPaperBean): (View) -> Unit {
            return { view: View ->
                EventTracker.track(
                    StringCipher.decrypt(""), EventTracker.buildParams(
                        StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""), contentId = bean.id.toString()))
                // If this check fails, the tap is only tracked.
                if (MulticlassWallpaperAct.canAddWallpaper(1)) {
                    AppManager.finishActivity(StringCipher.decrypt(""))
                    val wallpapers = ArrayList<WallPaperBean>()
                    wallpapers.add(bean)
                    // The event carries a list with a single item.
                    EventBus.getDefault().post(WallpaperListEvent(wallpapers))
                    // After 1 second on the main thread, it shows a toast and finishes the current
                    // activity. This is independent of whether the popup still exists.
                    Handler(
                        Looper.getMainLooper()
                    ).postDelayed({
                        ToastUtils.showShort(StringCipher.decrypt(""))
                        AppManager.finishCurrentActivity()
                    }, 1000) // 1000 毫秒 = 1 秒
                }
            }
        }
    }
}
