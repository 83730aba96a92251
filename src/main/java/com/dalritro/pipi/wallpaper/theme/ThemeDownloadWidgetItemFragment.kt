/*
 * A screen that lists a theme's wallpaper images and widget cover images vertically and, on a save
 * tap, logs a tracking event and then downloads the theme. Items flow from bean into an ImageItem
 * list and into the adapter. Control flows from the tvSave click to startDownload, then to the
 * permission callback and on to ThemeDownloadHelper.
 */
package com.dalritro.pipi.wallpaper.theme

import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import kotlinx.android.synthetic.main.fragment_theme_download_widget_item.*
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.WidgetBean as ImageItem
import unnamed.StringCipher

class ThemeDownloadWidgetItemFragment : BaseFragment() {

    private val adapter = ThemeDownloadWidgetAdapter()

    /**
     * The list is built from this in initOnce, and it is read again on every save tap; null gives
     * an empty list and the empty-theme toast.
     */
    var bean: ThemeBean? = null

    override fun onStart() {
        super.onStart()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_download_widget_item
    }

    override fun initOnce() {

        // Wallpapers come first, then widget covers, each in source order; 2 wallpapers and 3
        // widgets with one null cover give 4 items.
        val list:MutableList<ImageItem> = mutableListOf()
        bean?.wps?.forEach { item ->
            list.add(ImageItem(item.wpUrl))
        }
        bean?.widgets?.forEach { item ->
            val u = item.coverUrl?:return@forEach
            list.add(ImageItem(u))
        }

        adapter.setList(list)
    }

    override fun initView() {
        widgetDownloadRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        widgetDownloadRecyclerView.adapter = adapter
    }

    override fun loadFirstData() {
        tvSave.setOnClickListener {
            // Track the download button click with the theme id
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    resourceId = (bean?.id ?: "").toString()
                )
            )
            startDownload()
        }
    }

    private fun startDownload(){

        // This counts raw wps and widgets, so a coverless widget still counts: 0 wallpapers plus 1
        // such widget passes, though the list is empty.
        if(((bean?.wps?.size?:0) + (bean?.widgets?.size?:0)) <= 0){
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }

        PermissionHelper.requestRwPermission(requireActivity(), object : PermissionHelper.PermissionCallback{
            override fun onGranted() {
                // bean is read again when permission is granted; if it is null then, nothing
                // happens, and a null context also skips the download.
                val b = bean?:return
                context?.let {
                    ThemeDownloadHelper(
                        ThemeDownloadHelper.buildThemeTasks(it, b),
                        Callback2 {
                            // Track that the download result toast is shown
                            EventTracker.report(
                                StringCipher.decrypt(""),
                                EventTracker.buildParams(
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    resourceId = (bean?.id ?: "").toString()
                                )
                            )
                            ToastUtils.showShort(StringCipher.decrypt(""))
                        }
                    ).startDownload()
                }
            }

            // Denial shows nothing and starts no download.
            override fun onDenied() {
            }
        })

    }

}
