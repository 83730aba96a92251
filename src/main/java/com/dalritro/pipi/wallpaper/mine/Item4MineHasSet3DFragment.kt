/*
 * Shows a horizontal list of GravityBean items from the presenter, with an empty layout when the
 * load fails or returns nothing. initOnce sends the request, and onLoadSuccess or onLoadError
 * fills the adapter or shows the empty layout. A HistoryChangedEvent reloads the list while the
 * fragment is registered, from initFirstLoad until onDestroy. Tapping any item opens
 * HasSetHistoryActivity with the same int extra.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GravityWallpaperView
import unnamed.HistoryChangedEvent
import unnamed.StringCipher
import unnamed.WallpaperListPresenter

class Item4MineHasSet3DFragment : BaseFragment(), GravityWallpaperView {


    override fun getLayoutId() = R.layout.fragment_item_4_mine_has_set

    /**
     * Lazy, so one adapter is created on first access and kept for the fragment's lifetime.
     */
    val adapter: HasSet3DListAdapter by lazy { HasSet3DListAdapter() }

    private val minePresenter by lazy {
        WallpaperListPresenter(this)
    }

    //来源
    var sourceType = 0
    fun withSourceType(source: Int): Item4MineHasSet3DFragment {
        sourceType = source;
        return this;
    }

    override fun onLoadError(code: Int) {
        showEmptyView()
    }

    override fun initView() {
        super.initView()

        // When detached, returns before the layout manager and adapter are set.
        val context = context ?: return
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter

    }


    override fun initOnce() {
        super.initOnce()
        // Arguments are fixed, so every reload sends the same request and replaces the shown
        // items.
        minePresenter.loadData(1, 3)
    }

    override fun loadFirstData() {
        super.loadFirstData()

        // The tapped position is ignored; every tap starts the same activity with extra value 3.
        adapter.setOnItemClickListener { _, _, _ ->
            startActivity(
                Intent(
                    requireContext(),
                    HasSetHistoryActivity::class.java
                ).putExtra(
                    StringCipher.decrypt(""),
                    3
                )
            )


        }
    }


    override fun onLoadSuccess(mineList: ArrayList<GravityBean>) {
        // An empty result does not call setNewData; it only sets the empty layout.
        if (mineList.size != 0) {
            adapter.setNewData(mineList)
        } else {
            showEmptyView()

        }
    }

    private fun showEmptyView() {
        // Inflated with a null parent, so the layout's root layout params are not applied.
        val emptyView = LayoutInflater.from(context)
            .inflate(R.layout.empty_mine_set_wallpaper_history, null)
        adapter.setEmptyView(emptyView)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(historyEvent: HistoryChangedEvent) {
        // Runs on the main thread and repeats the same request as the first load.
        initOnce()
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }


    override fun initFirstLoad() {
        super.initFirstLoad()
        EventBus.getDefault().register(this)

    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

}
