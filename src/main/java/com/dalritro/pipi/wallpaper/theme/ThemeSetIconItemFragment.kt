/*
 * Shows a theme's apps in a four-column grid and lets the user pick some and turn their icons into
 * shortcuts. postData sorts the theme's apps on a worker via executeCached, then on the main
 * thread fills the adapter and runs toggleSelectAll once. The click handlers each report a
 * tracking event tagged with the theme id, then act. Installing copies the selected apps, loads
 * every icon, and only then hands the copies to ShortcutsManager.enqueueApps. The adapter's items
 * and the allSelected flag are the state that sorting, toggling and selection share.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.executeCached
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import kotlinx.android.synthetic.main.fragment_theme_set_icon_item.*
import unnamed.BitmapTarget
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.ImageTransition
import unnamed.StringCipher

class ThemeSetIconItemFragment : BaseFragment() {

    /**
     * Flips on each non-empty toggleSelectAll; since it starts false, the toggle run by postData
     * selects every settable app.
     */
    private var allSelected = false

    /**
     * Must be set before postData runs; a null bean or null app list yields an empty grid.
     */
    var themeBean: ThemeBean? = null

    override fun getLayoutId(): Int = R.layout.fragment_theme_set_icon_item

    val adapter by lazy {
        IconListAdapter()
    }

    /**
     * The installed-app lookup runs off the main thread; only the adapter and view updates are
     * posted back.
     */
    override fun postData() {
        super.postData()
        executeCached {
            val changeListState = sortInstalledFirst(themeBean?.apps)
            postToMain {
                try {
                    adapter.setList(changeListState)
                    toggleSelectAll()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    companion object {
        /**
         * The handlers take the fragment as a parameter, so the listeners in initListeners only
         * forward to them.
         */
        private fun onInstallIconClick(f: ThemeSetIconItemFragment, view: View) {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.copy(
                    StringCipher.decrypt(""),
                    param1 = StringCipher.decrypt(""),
                    param2 = StringCipher.decrypt(""),
                    param3 = StringCipher.decrypt(""),
                    id = (f.themeBean?.id ?: "").toString()
                )
            )
            f.loadSelectedIcons()
        }

        private fun onGuideClick(f: ThemeSetIconItemFragment, view: View) {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.copy(
                    StringCipher.decrypt(""),
                    param1 = StringCipher.decrypt(""),
                    param2 = StringCipher.decrypt(""),
                    param3 = StringCipher.decrypt(""),
                    id = (f.themeBean?.id ?: "").toString()
                )
            )
            DialogFactory.DialogBuilder(f.requireContext())
                .setDialog(RequestShortcutPermissionDialog(f.requireContext()))
                .show()
        }

        private fun onSelectAllClick(f: ThemeSetIconItemFragment, view: View) {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.copy(
                    StringCipher.decrypt(""),
                    param1 = StringCipher.decrypt(""),
                    param2 = StringCipher.decrypt(""),
                    param3 = StringCipher.decrypt(""),
                    id = (f.themeBean?.id ?: "").toString()
                )
            )
            f.toggleSelectAll()
        }
    }

    override fun initListeners() {
        super.initListeners()
        val f = this
        f.tvInstallIcon.setOnClickListener { onInstallIconClick(f, it) }
        f.gpAllSelect.setGroupClickListener { onSelectAllClick(f, it) }
        f.tvGuide.setOnClickListener { onGuideClick(f, it) }
    }

    override fun initData() {
        super.initData()
    }

    // Installed apps come first and are marked as settable; the rest follow.
    private fun sortInstalledFirst(list: List<AppInfoBean>?): List<AppInfoBean> {
        val installed = mutableListOf<AppInfoBean>()
        val notInstalled = mutableListOf<AppInfoBean>()
        val installedAppPkgNames = ShortcutsManager.loadInstalledApps(requireContext()).map { it.packageName }
        list?.forEach { appInfo ->
            if (installedAppPkgNames.contains(appInfo.packageName)) {
                appInfo.enable2Set = true
                installed.add(appInfo)
            } else {
                appInfo.enable2Set = false
                notInstalled.add(appInfo)
            }
        }
        val sortedList = mutableListOf<AppInfoBean>()
        sortedList.addAll(installed)
        sortedList.addAll(notInstalled)
        return sortedList
    }

    override fun initView() {
        super.initView()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = adapter


        // Builds the guide link's text with an underline.
        SpanUtils.with(tvGuide)
            .append(StringCipher.decrypt(""))
            .setUnderline()
            .create()
    }

    /**
     * The Gson round trip copies each selected item, so loadIcons sets icons on the copies, not on
     * the adapter's items.
     */
    private fun getSelectedApps(): List<AppInfoBean> {
        return adapter.data
            .filter { it.select }
            .map {
                GsonUtils.fromJson(GsonUtils.toJson(it), AppInfoBean::class.java)
            }
    }

    private fun loadSelectedIcons() {
        val apps = getSelectedApps()
        // With nothing selected, only a toast is shown and no icon loading starts.
        if (apps.isNotEmpty()) {
            // The trailing lambda serves as the Callback2, so the same copied list, now holding
            // icons, is queued.
            loadIcons(apps) {
                ShortcutsManager.enqueueApps(apps)
            }
        } else {
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }

    // Calls back once the icon of every app in the list has loaded.
    private fun loadIcons(list: List<AppInfoBean>, callback2: Callback2<Int>) {
        // Counts finished loads in whatever order they complete; e.g. three apps finishing as 2,
        // 0, 1 reach count 3 on the last one, and only then is the callback run.
        var loadIndex = 0
        list.forEach { appInfo ->
            ImageLoader2.with(requireContext()).asDrawable().load(appInfo.url)
                .into(object : BitmapTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: ImageTransition<in Drawable>?
                    ) {
                        // Only onResourceReady advances the count, so the callback depends on
                        // every load becoming ready.
                        loadIndex++
                        appInfo.icon = resource
                        if (loadIndex >= list.size) {
                            // 200 is the value handed to the callback.
                            callback2.call(200)
                        }
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
        }
    }

    /**
     * On an empty list nothing changes, not even the flag; otherwise the flag flips and the check
     * image follows it.
     */
    private fun toggleSelectAll() {
        try {
            if (adapter.data.size > 0) {
                allSelected = if (allSelected) {
                    tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
                    false
                } else {
                    tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
                    true
                }
                adapter.data.forEach {
                    // Apps that are not installed are always left unselected, whichever way the
                    // toggle goes.
                    if (it.enable2Set) {
                        it.select = allSelected
                    } else {
                        it.select = false
                    }
                }
                // Every item's selection may have changed, so the whole grid is redrawn.
                adapter.notifyDataSetChanged()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
