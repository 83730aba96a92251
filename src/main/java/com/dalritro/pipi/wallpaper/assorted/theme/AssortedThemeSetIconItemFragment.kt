/*
 * Shows a theme's apps in a four-column grid, lets the user pick the ones installed on the device,
 * and queues shortcuts for the picked apps. The host must pass the theme through setThemeBean
 * before postData runs, because postData reads its app list. postData splits the apps into
 * installed and not installed off the main thread, hands the ordered list to IconListAdapter on
 * the main thread, and then selects every installable app. The install button copies the selected
 * items, loads each copy's icon from its url, and passes the copies to ShortcutsManager once all
 * icons have arrived.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.RequestShortcutPermissionDialog
import com.dalritro.pipi.wallpaper.theme.ThemeBean
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.BitmapTarget
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventReporter
import unnamed.ImageRequestManager
import unnamed.StringDecoder
import unnamed.TransitionCallback

class AssortedThemeSetIconItemFragment : BaseFragment() {

    /**
     * Current state of the select-all toggle. It starts false, so the first toggleSelectAll, run
     * from postData, selects everything.
     */
    private var allSelected = false

    private val adapter by lazy { IconListAdapter() }
    fun getIconAdapter() = adapter

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_set_icon_item
    }

    override fun initView() {
        super.initView()

        // Shows four icons per row.
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = getIconAdapter()

        SpanUtils.with(tvGuide)
            .append(StringDecoder.decrypt(""))
            .setUnderline()
            .create()
    }

    override fun initListeners() {
        super.initListeners()

        tvInstallIcon.setOnClickListener {
            // Each click handler here reports an event whose content is the theme id, or an empty
            // string when no theme or id is set.
            EventReporter.report(
                StringDecoder.decrypt(""),
                EventReporter.createEvent(
                    pageName = StringDecoder.decrypt(""),
                    subPageName = StringDecoder.decrypt(""),
                    title = StringDecoder.decrypt(""),
                    section = StringDecoder.decrypt(""),
                    content = themeBean?.id?.toString() ?: ""
                )
            )
            installSelectedIcons()
        }

        gpAllSelect.setGroupClickListener {

            EventReporter.report(
                StringDecoder.decrypt(""),
                EventReporter.createEvent(
                    pageName = StringDecoder.decrypt(""),
                    subPageName = StringDecoder.decrypt(""),
                    title = StringDecoder.decrypt(""),
                    section = StringDecoder.decrypt(""),
                    content = themeBean?.id?.toString() ?: ""
                )
            )

            toggleSelectAll()
        }

        tvGuide.setOnClickListener {

            EventReporter.report(
                StringDecoder.decrypt(""),
                EventReporter.createEvent(
                    pageName = StringDecoder.decrypt(""),
                    subPageName = StringDecoder.decrypt(""),
                    title = StringDecoder.decrypt(""),
                    section = StringDecoder.decrypt(""),
                    content = themeBean?.id?.toString() ?: ""
                )
            )

            // Opens the shortcut permission dialog from the guide link.
            DialogFactory.DialogBuilder(requireContext())
                .setDialog(RequestShortcutPermissionDialog(requireContext()))
                .show()
        }


    }

    override fun loadFirstData() {
        super.loadFirstData()
    }

    override fun postData() {
        super.postData()
        // The installed-app scan runs inside executeCached, and the adapter is updated only inside
        // postToMain, because views must be touched on the main thread.
        executeCached {
            val changeListState = markInstalledApps(themeBean?.apps)
            postToMain {
                getIconAdapter().setNewData(changeListState)
                // Because allSelected is still false at this point, this call selects every
                // enabled item and shows the checked select-all image.
                toggleSelectAll()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** 标记已安装的应用，可操作，其余应用，不可点击，且半透明 */
    private fun markInstalledApps(apps: List<AppInfoBean>?): MutableList<AppInfoBean> {
        // Apps are matched by package name against ShortcutsManager.loadInstalledApps, and
        // enable2Set is written on the passed objects themselves. Installed apps come first, then
        // the rest, each group in input order: apps A (not installed), B and C (installed) give B,
        // C, A. A null list gives an empty list.
        val newList = mutableListOf<AppInfoBean>()
        val enableList = mutableListOf<AppInfoBean>()
        val disableList = mutableListOf<AppInfoBean>()
        val installedAppsInfo =
            ShortcutsManager.loadInstalledApps(requireContext()).map { it.packageName }
        apps?.forEach {
            val contains = installedAppsInfo.contains(it.packageName)
            if (contains) {
                it.enable2Set = true
                enableList.add(it)
            } else {
                it.enable2Set = false
                disableList.add(it)
            }
        }
        newList.addAll(enableList)
        newList.addAll(disableList)
        return newList
    }

    /**
     * Set by the host through setThemeBean. When it is null, the list stays empty and reported ids
     * are empty strings.
     */
    private var themeBean: ThemeBean? = null

    fun getThemeBean() = themeBean

    fun setThemeBean(themeBean: ThemeBean?) {
        this.themeBean = themeBean
    }

    /** 安装选中的 icon */
    private fun installSelectedIcons() {
        val selectedApps = getSelectedApps()
        // When nothing is selected, only a toast is shown.
        if (selectedApps.size > 0) {
            loadIcons(selectedApps, object : Callback2<Int> {
                override fun call(t: Int) {
                    // Runs after the last selected icon has loaded, so the queued copies already
                    // hold their Drawables.
                    ShortcutsManager.enqueueApps(selectedApps)
                }
            })
        } else {
            ToastUtils.showShort(StringDecoder.decrypt(""))
        }
    }

    /** 加载选中应用的 icon，全部加载完成后回调 */
    private fun loadIcons(apps: List<AppInfoBean>, callback: Callback2<Int>) {
        // Counts finished loads. Each onResourceReady stores the Drawable on its app and
        // increments count. The one that brings count to apps.size calls back with 200. An empty
        // list starts no request and so never calls back.
        var count = 0
        val total = apps.size
        for (app in apps) {
            ImageRequestManager.with(requireContext())
                .asDrawable()
                .load(app.url)
                .into(object : BitmapTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: TransitionCallback<in Drawable>?
                    ) {
                        count++
                        app.icon = resource
                        if (count >= total)
                            callback.call(200)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    private fun toggleSelectAll() {
        // Does nothing on an empty list, leaving allSelected unchanged.
        if (getIconAdapter().data.size <= 0) return
        allSelected = if (allSelected) {
            // 取消全选
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
            false
        } else {
            // 全选
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
            true
        }
        // Items without enable2Set are always cleared, so only installed apps can end up selected.
        getIconAdapter().data.forEach {
            if (it.enable2Set) it.select = allSelected
            else it.select = false
        }
        // A full refresh, so every row redraws its check image from its select flag through
        // convert.
        getIconAdapter().notifyDataSetChanged()
    }

    /** 已选中要添加到快捷方式的 app */
    private fun getSelectedApps(): List<AppInfoBean> {
        val selectedApps = mutableListOf<AppInfoBean>()
        getIconAdapter().data.forEach {
            if (it.select) {
                val item = it
                // Each selected item is copied by a JSON round trip. Later writes, such as the
                // icon set in loadIcons, land on the copies and not on the adapter's items.
                val other = GsonUtils.fromJson(GsonUtils.toJson(item), AppInfoBean::class.java)
                selectedApps.add(other)
            }
        }
        return selectedApps
    }

}
