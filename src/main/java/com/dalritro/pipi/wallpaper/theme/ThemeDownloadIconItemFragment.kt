/*
 * Shows a theme's apps in a four-column grid, lets the user select them one by one or all at once,
 * and downloads the selected ones. The theme comes in through setThemeBean, and initOnce reads it
 * to fill the adapter, so the setter needs to run first. A save click reports an event, collects
 * the items whose select flag is set, asks for read/write permission, and then passes tasks built
 * from those items and the theme to ThemeDownloadHelper. The select-all state lives in allSelected
 * and also decides which check image is shown.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.GridLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper

import kotlinx.android.synthetic.main.fragment_theme_download_icon_item.*

import unnamed.Callback2
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 主题应用下载内容
 */
class ThemeDownloadIconItemFragment : BaseFragment() {
    /**
     * Set from outside. Its apps fill the list, and its id is sent with each reported event.
     */
    private var themeBean: ThemeBean? = null

    /**
     * Last state set by toggleAllSelect. It decides which check image is shown and the flag
     * written to every item.
     */
    private var allSelected = false

    /**
     * Lazy, so initOnce and initView work on the same adapter instance.
     */
    private val adapter by lazy { DownLoadIconListAdapter() }

    fun getIconAdapter(): DownLoadIconListAdapter {
        return adapter
    }

    override fun getLayoutId(): Int = R.layout.fragment_theme_download_icon_item

    override fun initOnce() {
        super.initOnce()
        // If there is no theme or no app list, the adapter is left empty.
        themeBean?.apps?.let {
            getIconAdapter().setList(it)
        }
    }

    override fun initView() {
        super.initView()
        rcvList.layoutManager = GridLayoutManager(requireContext(), 4)
        rcvList.adapter = getIconAdapter()
    }

    fun setThemeBean(bean: ThemeBean?) {
        this.themeBean = bean
    }

    fun getThemeBean(): ThemeBean? {
        return themeBean
    }

    override fun loadFirstData() {
        super.loadFirstData()
        // Both click listeners are bound here, not in initView.
        tvSave.setOnClickListener {
            //统计
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.newEvent(StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    param1 =  "${themeBean?.id ?: ""}"))
            // The event is reported on every click, before the selection is checked.
            startDownload()
        }
        gpAllSelect.setGroupClickListener {
            toggleAllSelect()
        }
    }

    /**
     * 切换全选
     */
    private fun toggleAllSelect() {
        // With an empty list the toggle does nothing, and the image and flag stay as they are.
        if (getIconAdapter().data.size <= 0) return
        if (allSelected) {
            allSelected = false
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
        } else {
            allSelected = true
            tvAllSelectImage.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
        }
        // Every item gets the same flag. For example, with 3 apps and allSelected going from false
        // to true, all 3 become selected and a save would download all 3.
        getIconAdapter().data.forEach {
            it.select = allSelected
        }
        // A full refresh, since every row's check state may have changed.
        getIconAdapter().notifyDataSetChanged()
    }

    /**
     * 选中的应用
     */
    private fun getSelectedApps():ArrayList<AppInfoBean>{
        // Keeps the adapter's order and skips unselected items.
        val data = arrayListOf<AppInfoBean>()
        getIconAdapter().data.forEach {
            if (it.select) {
                data.add(it)
            }
        }
        return data
    }


    /**
     * 开始下载
     */
    private fun startDownload() {
        //所选应用数据
        val selectedApps = getSelectedApps()

        // If nothing is selected, a toast is shown and no permission is requested.
        if (selectedApps.size > 0) {
            PermissionHelper.requestRwPermission(requireActivity(), object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // The download starts only when a theme is set and the fragment still has a
                    // context. Otherwise the grant has no effect.
                    themeBean?.let { themeBean ->
                        context?.let { mContext ->
                            val downloadHelper = ThemeDownloadHelper(ThemeDownloadHelper.buildAppTasks(mContext, selectedApps, themeBean), object : Callback2<Int> {
                                // The result value is not read. Each call reports an event and
                                // shows a toast.
                                override fun call(result: Int) {
                                    EventTracker.report(StringCipher.decrypt(""),
                                        EventTracker.newEvent(StringCipher.decrypt(""), StringCipher.decrypt(""),
                                            StringCipher.decrypt(""), StringCipher.decrypt(""),
                                            param1 =  "${getThemeBean()?.id ?: ""}"))
                                    ToastUtils.showShort(StringCipher.decrypt(""))
                                }
                            })
                            downloadHelper.startDownload()
                        }
                    }

                }

                override fun onDenied() {

                }
            })

        } else {
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }



    override fun onStart() {
        super.onStart()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
