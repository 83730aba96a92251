/*
 * Presents a bottom popup that lists installed apps in a four-column grid, where the user ticks
 * apps and confirms the choice. onCreate builds the grid, the load-more footer and the click
 * handlers, then starts loading. ShortcutsManager loads the apps on a background executor while a
 * progress overlay shows. Apps already stored by TextLockManager are pre-marked, and the list is
 * posted to the main thread into the adapter. Taps flip each bean's select flag, and confirm hands
 * the flagged beans to listener before dismissing.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import unnamed.LoadMoreAdapter
import unnamed.LoadMoreFooter
import unnamed.StringCipher

class TextLockSelectAppDialog(
    var mContext: Context,
    val pageTag: PageTag,
    val listener: (ArrayList<AppInfoBean>) -> Unit
) : BaseBottomPopupView(mContext) {

    val viewCache = mutableMapOf<Int, View>()

    private val adapter = SelectAppAdapter()

    private fun getNoLoadMoreHint(): String {
        return StringCipher.decrypt("")
    }

    override fun onCreate() {
        setupRecyclerView()
        initLoadMore()
        setupListeners()
        // Loading runs last, so the adapter already has its layout manager, footer and item click
        // handler when the list arrives.
        loadApps()
    }

    private fun setupRecyclerView() {
        (findViewCached(R.id.appListRecyclerView) as RecyclerView).layoutManager =
            GridLayoutManager(mContext.applicationContext, 4)
        (findViewCached(R.id.appListRecyclerView) as RecyclerView).adapter = adapter
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_text_lock_select_app
    }

    override fun findViewCached(resId: Int): View? {
        return viewCache.getOrPut(resId) { findViewById<View>(resId) ?: return null }
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    private fun setupListeners() {
        (findViewCached(R.id.close) as ImageView).setOnClickListener { v -> onCloseClicked(this, v) }
        (findViewCached(R.id.confirm) as TextView).setOnClickListener { v -> onConfirmClicked(this, v) }
        adapter.setOnItemClickListener { adapter, view, position ->
            toggleSelect(this, adapter, view, position)
        }
    }

    private fun loadApps() {
        (findViewCached(R.id.clProgress) as ConstraintLayout).visibility = View.VISIBLE
        // The overlay is hidden only inside this callback, so it stays visible until the
        // background load posts its result.
        fetchAppList {
            (findViewCached(R.id.clProgress) as ConstraintLayout).visibility = View.GONE
            adapter.setList(it)
        }
    }

    private fun toggleSelect(
        dialog: TextLockSelectAppDialog,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Selection lives on the bean itself, so it survives view recycling and is read back at
        // confirm. notifyItemChanged rebinds the row through convert to update its checkbox.
        val data = dialog.adapter.data[position]
        data.select = !data.select
        dialog.adapter.notifyItemChanged(position)
    }

    fun fetchAppList(function: (List<AppInfoBean>) -> Unit) {
        executeCached {
            // Loading and pre-marking both run off the main thread. The beans are already flagged
            // before setList, so no extra rebind is needed.
            val appList = ShortcutsManager.loadInstalledApps(mContext.applicationContext)
            applyAppList(this@TextLockSelectAppDialog, appList)
            postToMain {
                function(appList)
            }
        }
    }

    // Pre-selects the apps whose package names are already stored for this page.
    private fun markSelectedApps(list: List<AppInfoBean>) {
        val selectList = mutableListOf<String>()
        // The source depends on pageTag. LOCK_SETTING_PARAMETER uses the locked package names, and
        // any other tag uses the package names from the stored app info list. A null list adds
        // nothing.
        if (PageTag.LOCK_SETTING_PARAMETER == pageTag) {
            for (pack in TextLockManager.getLockedPackages()) {
                selectList.add(pack)
            }
        } else {
            TextLockManager.getAppInfoList()?.forEach { infoBean ->
                selectList.add(infoBean.packageName)
            }
        }
        // With nothing stored, every bean keeps the flag it was loaded with.
        if (selectList.size <= 0) {
            return
        }
        // Matching is by package name and only sets flags, never clears them. For example, with
        // stored ["a.b"] and loaded apps a.b and c.d, a.b becomes selected and c.d is left as
        // loaded.
        list.forEach { appInfoBean ->
            if (selectList.contains(appInfoBean.packageName)) {
                appInfoBean.select = true
            }
        }
    }

    private fun onCloseClicked(dialog: TextLockSelectAppDialog, v: View) {
        dialog.dismiss()
    }

    private fun applyAppList(dialog: TextLockSelectAppDialog, list: List<AppInfoBean>) {
        dialog.markSelectedApps(list)
    }

    private fun initLoadMore() {
        adapter.loadMoreModule.loadMoreView = (
            LoadMoreFooter(mContext.applicationContext, getNoLoadMoreHint())
        )
        // preLoadNumber controls how many items before the end the load-more module triggers.
        adapter.loadMoreModule.preLoadNumber = 20
    }

    private fun onConfirmClicked(dialog: TextLockSelectAppDialog, v: View) {
        // Beans are collected in adapter order. If none are flagged, the listener receives an
        // empty list.
        val selectedApps = arrayListOf<AppInfoBean>()
        dialog.adapter.data.forEach {
            if (it.select) {
                selectedApps.add(it)
            }
        }
        dialog.listener(selectedApps)
        dialog.dismiss()
    }

    inner class SelectAppAdapter :
        BaseQuickAdapter<AppInfoBean, BaseViewHolder>(R.layout.dialog_text_lock_select_app_item),
        LoadMoreAdapter {

        override fun convert(holder: BaseViewHolder, item: AppInfoBean) {
            holder.itemView.findViewById<ImageView>(R.id.appIconImage).setImageDrawable(item.icon)
            holder.itemView.findViewById<TextView>(R.id.appName).text = item.label
            // The checkbox is reset from item.select on every bind, so a recycled holder never
            // shows the previous row's state.
            holder.itemView.findViewById<CheckBox>(R.id.selectedCheckBox).isChecked = item.select
        }
    }
}
