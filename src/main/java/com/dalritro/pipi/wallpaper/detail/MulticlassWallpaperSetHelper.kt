/*
 * Downloads a set of wallpapers, checks that each one's local file exists, saves the set as JSON
 * in shared preferences, then puts the video wallpaper service into multiclass mode. Control runs
 * from setMulticlassWallpaper through downloadWallpapers, applyIfDownloaded and
 * saveIfAllDownloaded to startLiveWallpaper, and each step runs only if the one before it
 * succeeded. The saved JSON is the shared state: getSavedWallpaperSet reads it back, and
 * addWallpaper appends to it before running the whole chain again. The auto-change flag and the
 * auto mode are kept as separate preference entries.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.MainApplication
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.core.AutoMode
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import unnamed.AdLifecycleTracker
import unnamed.MultiWallpaperBean
import unnamed.StringCipher
import unnamed.WallpaperDownloader

object MulticlassWallpaperSetHelper {
    /**
     * Preference keys used by this object; the first stores the whole wallpaper set as JSON.
     */
    private val multiWallpaperBeanKey = StringCipher.decrypt("")
    private val autoChangeEnabledKey = StringCipher.decrypt("")
    private val autoModeKey = StringCipher.decrypt("")

    fun setMulticlassWallpaper(activity: Activity, multiWallpaperBean: MultiWallpaperBean) {
        // An empty list returns before any download, save or service change, so any stored set
        // stays as it was.
        if (multiWallpaperBean.wallpaperList.isEmpty()) {
            return
        }
        Tag.log(StringCipher.decrypt(""))
        downloadWallpapers(activity, multiWallpaperBean) {
            Tag.log(StringCipher.decrypt(""))
            applyIfDownloaded(multiWallpaperBean) {
                Tag.log(StringCipher.decrypt(""))
                startLiveWallpaper(activity)
            }
        }
    }

    private fun downloadWallpapers(activity: Activity, multiWallpaperBean: MultiWallpaperBean, function: () -> Unit) {
        // The callback gets a status code: 200 continues the chain, 500 shows a toast, and any
        // other value is ignored, so the chain stops without feedback.
        val downloader = WallpaperDownloader(activity, multiWallpaperBean.wallpaperList) {
            if (it == 200) {
                function()
                return@WallpaperDownloader
            }
            if (it == 500) {
                ToastUtils.showShort(StringCipher.decrypt(""))
                return@WallpaperDownloader
            }
        }
        downloader.start()
    }

    private fun applyIfDownloaded(multiWallpaperBean: MultiWallpaperBean, function: () -> Unit) {
        if (saveIfAllDownloaded(multiWallpaperBean)) {
            Tag.log(StringCipher.decrypt(""))
            function()
        }
    }

    /**
     * Checks every wallpaper without stopping at the first missing file, and attaches a
     * localPathBean to each one found. It saves only when all files exist. For example, with three
     * wallpapers where the second file is missing, the first and third get local paths in memory,
     * false is returned and preferences are left untouched.
     */
    private fun saveIfAllDownloaded(multiWallpaperBean: MultiWallpaperBean): Boolean {
        var allComplete = true
        multiWallpaperBean.wallpaperList.forEach { wallPaperBean ->
            val url = WallPaperModuleHelper.getLocalPath(
                MainApplication.instance,
                wallPaperBean
            )
            val localBean = LocalPathBean(url)
            val file = File(localBean.path)
            if (file.exists()) {
                wallPaperBean.localPathBean = localBean
            } else {
                allComplete = false
            }
        }
        if (!allComplete) {
            return false
        }
        val json = GsonUtils.toJson(multiWallpaperBean)
        SPUtils.getInstance().put(multiWallpaperBeanKey, json)
        return true
    }

    private fun startLiveWallpaper(activity: Activity) {
        val service = VideoWallpaperService
        // When the service is already the active wallpaper, it only switches mode and requests a
        // pause, and no picker is opened.
        if (WallPaperModuleHelper.isVideoWallpaperActive(activity)) {
            service.setMulticlassMode()
            service.requestPause(activity)
            return
        }
        service.setMulticlassMode()
        val intent = Intent(StringCipher.decrypt(""))
        intent.putExtra(
            StringCipher.decrypt(""),
            ComponentName(activity, VideoWallpaperService::class.java)
        )
        try {
            AdLifecycleTracker.setResumeFromAd()
            activity.startActivityForResult(intent, MulticlassWallpaperAct.REQUEST_LIVE_WALLPAPER)
        } catch (e: Exception) {
            e.printStackTrace()
            // If the picker cannot be launched, the activity still reports RESULT_OK to its
            // caller.
            activity.setResult(Activity.RESULT_OK)
        }
    }

    fun getSavedWallpaperSet(): MultiWallpaperBean? {
        val json = SPUtils.getInstance().getString(multiWallpaperBeanKey)
        // A missing or empty entry gives null, and malformed JSON also gives null after its stack
        // trace is printed.
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            GsonUtils.fromJson(json, MultiWallpaperBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun addWallpaper(activity: Activity, bean: WallPaperBean) {
        val saved = getSavedWallpaperSet()
        // With no saved set, a new empty list is used. Otherwise the saved list is reused, and it
        // is persisted again only if the download and save chain succeeds.
        val list: ArrayList<WallPaperBean> = saved?.wallpaperList ?: ArrayList()
        // The set holds at most 10 wallpapers
        if (list.size >= MulticlassWallpaperAct.MAX_COUNT) {
            // When the set is full, the new bean goes to MulticlassWallpaperAct instead of being
            // appended.
            MulticlassWallpaperAct.startWithBean(activity, bean)
        } else {
            list.add(bean)
            val multiWallpaperBean = MultiWallpaperBean()
            // currentIndex points at the bean just appended; for example, a saved list of 3
            // becomes size 4 with currentIndex 3.
            multiWallpaperBean.currentIndex = list.size - 1
            multiWallpaperBean.wallpaperList = list
            setMulticlassWallpaper(activity, multiWallpaperBean)
        }
    }

    fun isAutoChangeEnabled(): Boolean {
        // Defaults to true when no value has ever been stored.
        return SPUtils.getInstance().getBoolean(autoChangeEnabledKey,true)
    }

    fun setAutoChangeEnabled(enabled: Boolean) {
        SPUtils.getInstance().put(autoChangeEnabledKey, enabled)
    }

    fun getAutoMode(): AutoMode {
        // Stored ints 0 to 3 map to the modes in order, and a missing or unknown value falls back
        // to DOUBLE_CLICK. setAutoMode writes the same numbers, so the two mappings must stay in
        // sync.
        val value = SPUtils.getInstance().getInt(autoModeKey, 0)
        return when (value) {
            0 -> AutoMode.DOUBLE_CLICK
            1 -> AutoMode.ONE_HOUR
            2 -> AutoMode.SIX_HOUR
            3 -> AutoMode.TEN_HOUR
            else -> AutoMode.DOUBLE_CLICK
        }
    }

    fun setAutoMode(mode: AutoMode) {
        val value = when (mode) {
            AutoMode.DOUBLE_CLICK -> 0
            AutoMode.ONE_HOUR -> 1
            AutoMode.SIX_HOUR -> 2
            AutoMode.TEN_HOUR -> 3
        }
        SPUtils.getInstance().put(autoModeKey, value)
    }
}
