package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessHeadsUpGuideDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetSuccessRecommendDialog
import com.dalritro.pipi.wallpaper.detail.elment.ShareDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessful4DecorateDialog
import com.dalritro.pipi.wallpaper.detail.elment.SettingSuccessfulDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.lxj.xpopup.core.BasePopupView
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import unnamed.ActionCallback
import unnamed.DialogFactory
import unnamed.DownloadCallback2
import unnamed.ExecBean
import unnamed.PayCallback

/**
 * The wallpaper module's facade: local paths of downloaded wallpapers, setting a wallpaper (image through
 * [WallpaperManager], video through [VideoWallpaperService]), the set-success flow, the unlock gates (VIP or a
 * rewarded ad through [SupportAuthorDialog]), the wallpaper sound switch, counters and detail statistics.
 */
object WallPaperModuleHelper {

    private const val LOG_TAG = "WallPaperModuleHelper"

    private const val KEY_TIP = "wpm_wallpaper_tip_enabled"
    private const val KEY_SAVED_BEAN = "wpm_current_video_wallpaper"
    private const val KEY_FREE_SETS = "wpm_free_set_count"
    private const val KEY_SET_COUNT = "wpm_set_count_"
    private const val KEY_DETAIL_SET_COUNT = "wpm_detail_set_count"
    private const val KEY_DETAINED = "wpm_detained"
    private const val KEY_HEADS_UP_SHOWN = "wpm_heads_up_guide_shown"
    private const val KEY_INTERACTION = "wpm_interaction_"
    private const val KEY_STAT = "wpm_stat_"

    /** The same object, for the callers that reach it as `WallPaperModuleHelper.instance`. */
    @JvmStatic
    val instance: WallPaperModuleHelper
        get() = this

    private fun prefs(): SPUtils = SPUtils.getInstance()

    private fun app(): Context = Utils.getApp()

    // ------------------------------------------------------------------ popup of the unlock dialog

    /** The unlock dialog on screen, closed by the VIP pages when the purchase succeeds. */
    var popupViewRef: WeakReference<out BasePopupView>? = null

    var mPopupViewRef: WeakReference<out BasePopupView>?
        get() = popupViewRef
        set(value) {
            popupViewRef = value
        }

    @JvmName("bindPopupViewRef")
    fun setPopupViewRef(ref: WeakReference<out BasePopupView>?) {
        popupViewRef = ref
    }

    // ------------------------------------------------------------------ wallpaper sound ("tip" = muted)

    /** true: the video wallpaper plays without sound. */
    fun isTipEnabled(): Boolean = prefs().getBoolean(KEY_TIP, false)

    fun setTipEnabled(enabled: Boolean) {
        prefs().put(KEY_TIP, enabled)
    }

    val wallpaperTipEnabled: Boolean
        get() = isTipEnabled()

    /** Tells the running video wallpaper to follow the sound switch (mute). */
    fun startVideoService(context: Context) {
        sendVideoServiceAction(context, if (isTipEnabled()) VideoWallpaperService.ACTION_MUTE else VideoWallpaperService.ACTION_UNMUTE)
    }

    /** Tells the running video wallpaper to follow the sound switch (unmute). */
    fun startVideoServiceCompat(context: Context) {
        sendVideoServiceAction(context, if (isTipEnabled()) VideoWallpaperService.ACTION_MUTE else VideoWallpaperService.ACTION_UNMUTE)
    }

    private fun sendVideoServiceAction(context: Context, action: String) {
        if (!isVideoWallpaperActive(context)) return
        try {
            val intent = Intent(context, VideoWallpaperService::class.java)
            intent.putExtra(VideoWallpaperService.EXTRA_ACTION, action)
            context.startService(intent)
        } catch (e: Exception) {
            Log.w(LOG_TAG, "video wallpaper service not reachable", e)
        }
    }

    // ------------------------------------------------------------------ free uses and counters

    /** Free sets granted by the new-user rewards. */
    fun addSetCount(count: Int) {
        if (count <= 0) return
        prefs().put(KEY_FREE_SETS, prefs().getInt(KEY_FREE_SETS, 0) + count)
    }

    /** Uses one free set (after a download or set succeeded). */
    fun decrementCounter() {
        val left = prefs().getInt(KEY_FREE_SETS, 0)
        if (left > 0) prefs().put(KEY_FREE_SETS, left - 1)
    }

    /** true while free sets are left: the rewarded ad is not needed. */
    fun isAdFree(): Boolean = prefs().getInt(KEY_FREE_SETS, 0) > 0

    @get:JvmName("guideEnabled")
    val isGuideEnabled: Boolean
        get() = isAdFree()

    fun isGuideEnabled(): Boolean = isAdFree()

    /** How many wallpapers of [type] the user has set. */
    fun getSetCount(type: WallpaperEnumType): Int = prefs().getInt(KEY_SET_COUNT + type.name, 0)

    private fun countSet(scene: SetSuccessScene) {
        val types = mutableListOf(WallpaperEnumType.AllWallpaper)
        when (scene) {
            SetSuccessScene.DYNAMIC_WALLPAPER, SetSuccessScene.MULTICLASS_WALLPAPER,
            SetSuccessScene.COUPING_WALLPAPER -> types.add(WallpaperEnumType.VideoWallpaper)
            SetSuccessScene.CHARGE_ANIM -> types.add(WallpaperEnumType.ChargeWallpaper)
            SetSuccessScene.DECORATE_WALLPAPER -> types.add(WallpaperEnumType.DecorateWallpaper)
            SetSuccessScene.DESKTOP_THEME -> types.add(WallpaperEnumType.ThemeWallpaper)
            else -> {}
        }
        for (t in types) prefs().put(KEY_SET_COUNT + t.name, getSetCount(t) + 1)
    }

    /** Counts the openings of the detail screen. */
    fun incrementSetCount() {
        prefs().put(KEY_DETAIL_SET_COUNT, prefs().getInt(KEY_DETAIL_SET_COUNT, 0) + 1)
    }

    fun getWallpaperSetCount(): Int = prefs().getInt(KEY_DETAIL_SET_COUNT, 0)

    /** Set when the user was held back on leaving: the next set request downloads and sets at once. */
    fun isDetained(): Boolean = prefs().getBoolean(KEY_DETAINED, false)

    fun setDetained(detained: Boolean) {
        prefs().put(KEY_DETAINED, detained)
    }

    // ------------------------------------------------------------------ detail session

    private var cachedSession: String? = null

    fun updateCachedSession(session: String) {
        cachedSession = session
    }

    fun getCachedValue(): String? = cachedSession

    // ------------------------------------------------------------------ paths

    private fun ensureDir(path: String): String = WallpaperPaths.ensureDir(path)

    private fun rootOf(context: Context): String = WallpaperPaths.rootOf(context)

    /** The app's file root, ending with a separator. */
    fun getAppCacheRootPath(): String = rootOf(app())

    /** Images and materials, ending with a separator. */
    fun getAppCacheDirPath(): String = ensureDir(getAppCacheRootPath() + "cache")

    /** Videos and element materials, ending with a separator. */
    fun getAppCacheSubPath(): String = ensureDir(getAppCacheDirPath() + "sub")

    /** Scratch files, ending with a separator. */
    val appCacheTempPath: String
        get() = ensureDir(getAppCacheRootPath() + "temp")

    /** Scratch folder (without a trailing separator). */
    fun getTempCachePath(context: Context): String = ensureDir(rootOf(context) + "temp").removeSuffix(File.separator)

    /** The folder whose size the settings screen shows and clears. */
    fun getCacheRootPath(context: Context): String = rootOf(context)

    private fun wallpaperDir(context: Context): String = WallpaperPaths.wallpaperDir(context)

    /** Where [bean] is (or will be) downloaded: its own local path, or `wallpaper/<id>.mp4|.jpg`. */
    fun getLocalWallpaperPath(context: Context, bean: WallPaperBean): String = WallpaperPaths.localPathOf(context, bean)

    fun getLocalPath(context: Context, bean: WallPaperBean): String = getLocalWallpaperPath(context, bean)

    fun getWallpaperCachePath(context: Context, bean: WallPaperBean): String = getLocalWallpaperPath(context, bean)

    /** Cached video of a community item. */
    fun getVideoCachePath(context: Context, item: ExecBean): String =
        wallpaperDir(context) + "community_" + item.getExecId() + ".mp4"

    // ------------------------------------------------------------------ setting wallpapers

    /** true when this app's [VideoWallpaperService] is the live wallpaper. */
    fun isVideoWallpaperActive(context: Context): Boolean {
        val info = try {
            WallpaperManager.getInstance(context)?.wallpaperInfo
        } catch (e: Exception) {
            null
        } ?: return false
        return info.packageName == context.packageName &&
                info.serviceName == VideoWallpaperService::class.java.name
    }

    /** The video the video wallpaper plays in single mode. */
    fun loadSavedWallpaperBean(): WallPaperBean? {
        val json = prefs().getString(KEY_SAVED_BEAN)
        if (TextUtils.isEmpty(json)) return null
        return try {
            GsonUtils.fromJson(json, WallPaperBean::class.java)
        } catch (e: Exception) {
            null
        }
    }

    private fun saveWallpaperBean(bean: WallPaperBean) {
        prefs().put(KEY_SAVED_BEAN, GsonUtils.toJson(bean))
    }

    private var pendingVideo: Pair<WallPaperBean, SetSuccessScene>? = null

    /**
     * Sets the downloaded video of [bean] as the live wallpaper. When the video wallpaper already runs it switches
     * at once and the success flow follows; otherwise the system's live-wallpaper preview opens for [requestCode]
     * and the caller's onActivityResult checks [isVideoWallpaperActive] (see [onVideoWallpaperResult]).
     */
    fun setVideoWallpaper(bean: WallPaperBean, activity: Activity, requestCode: Int, multiclass: Boolean = false) {
        val path = getLocalWallpaperPath(activity, bean)
        if (!File(path).exists()) {
            Log.w(LOG_TAG, "video wallpaper file missing: $path")
            return
        }
        bean.localPathBean = LocalPathBean(path, bean.localPathBean?.type ?: 0)
        saveWallpaperBean(bean)
        if (multiclass) VideoWallpaperService.setMulticlassMode() else VideoWallpaperService.setSingleMode()
        val scene = if (multiclass) SetSuccessScene.MULTICLASS_WALLPAPER else SetSuccessScene.DYNAMIC_WALLPAPER
        if (isVideoWallpaperActive(activity)) {
            VideoWallpaperService.requestPlay(activity)
            reportSetSuccess(activity, scene, bean, null)
            return
        }
        pendingVideo = Pair(bean, scene)
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(activity, VideoWallpaperService::class.java)
        )
        try {
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            try {
                activity.startActivityForResult(Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER), requestCode)
            } catch (e2: Exception) {
                pendingVideo = null
                Log.w(LOG_TAG, "no live wallpaper picker", e2)
            }
        }
    }

    /** After the live-wallpaper preview returned: the success flow when the video wallpaper is now active. */
    fun onVideoWallpaperResult(activity: Activity): Boolean {
        val pending = pendingVideo ?: return false
        pendingVideo = null
        if (!isVideoWallpaperActive(activity)) return false
        reportSetSuccess(activity, pending.second, pending.first, null)
        return true
    }

    /** A video the user made ([fileName] under the app's files, or a full path) as the live wallpaper. */
    fun applyUserMakeWallpaper(activity: Activity, fileName: String, requestCode: Int) {
        val file = if (File(fileName).isAbsolute) File(fileName) else File(activity.getExternalFilesDir(null) ?: activity.filesDir, fileName)
        val bean = WallPaperBean()
        bean.userMakeWallpaper = true
        bean.localPathBean = LocalPathBean(file.absolutePath, 1)
        setVideoWallpaper(bean, activity, requestCode)
    }

    /**
     * Writes the image at [path] through [WallpaperManager]: [which] is [WallpaperManager.FLAG_SYSTEM],
     * [WallpaperManager.FLAG_LOCK] or both.
     */
    fun setWallpaperStream(
        context: Context,
        path: String,
        which: Int = WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK
    ): Boolean {
        val file = File(path)
        if (TextUtils.isEmpty(path) || !file.exists()) return false
        return try {
            FileInputStream(file).use { input ->
                val manager = WallpaperManager.getInstance(context)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    manager.setStream(input, null, true, which)
                } else {
                    manager.setStream(input)
                }
            }
            true
        } catch (e: Exception) {
            Log.w(LOG_TAG, "set wallpaper failed", e)
            false
        }
    }

    /** Image wallpaper on the desktop, the lock screen or both. */
    fun setStaticWallpaper(context: Context, path: String?, type: SetupStaticWallpaperDialog.StaticWallpaperType): Boolean {
        return setWallpaperStream(context, path ?: "", type.flags)
    }

    /** Image wallpaper on desktop and lock screen. */
    fun applyWallpaper(context: Context, filePath: String): Boolean = setWallpaperStream(context, filePath)

    /** Image wallpaper on desktop and lock screen, then the success flow. */
    fun setWallpaperAndShowSuccess(activity: Activity, path: String?) {
        if (setWallpaperStream(activity, path ?: "")) {
            reportSetSuccess(activity, SetSuccessScene.STATIC_WALLPAPER, null, null)
        } else {
            ToastUtils.showShort(R.string.set_wallpaper_failed)
        }
    }

    /** Asks desktop / lock screen / both for the image of [item], downloads it and sets it. */
    fun showSetupStaticDialog(activity: Activity, item: WallPaperBean) {
        SetupStaticWallpaperDialog.show(activity, item)
    }

    /** The wallpaper the detail screen shows, set the way its kind asks (video or image). */
    fun setWallpaperWithScene(activity: Activity, scene: SetSuccessScene, bean: WallPaperBean, pageTag: PageTag?) {
        if (scene == SetSuccessScene.STATIC_WALLPAPER || (scene != SetSuccessScene.COUPING_WALLPAPER && TextUtils.isEmpty(bean.videoUrl) && bean.localPathBean == null)) {
            showSetupStaticDialog(activity, bean)
            return
        }
        downloadAndSetWallpaper(activity, bean, 1, null, scene == SetSuccessScene.MULTICLASS_WALLPAPER)
    }

    /** Downloads [bean] when needed, then sets it (video or image). */
    fun downloadAndSetWallpaper(activity: Activity, bean: WallPaperBean, requestCode: Int, callback: ((Boolean) -> Unit)?, multiclass: Boolean = false) {
        if (TextUtils.isEmpty(bean.videoUrl) && bean.localPathBean == null) {
            showSetupStaticDialog(activity, bean)
            callback?.invoke(true)
            return
        }
        if (File(getLocalWallpaperPath(activity, bean)).exists()) {
            setVideoWallpaper(bean, activity, requestCode, multiclass)
            callback?.invoke(true)
            return
        }
        DownloadHelper.download(activity, bean, object : DownloadCallback2<WallPaperBean> {
            override fun onSuccess(data: WallPaperBean) {
                if (!activity.isFinishing) setVideoWallpaper(bean, activity, requestCode, multiclass)
                callback?.invoke(true)
            }

            override fun onFail() {
                ToastUtils.showShort(R.string.download_failed)
                callback?.invoke(false)
            }
        })
    }

    /** After a download from the detail screen finished: set what was downloaded. */
    fun onWallpaperClicked(activity: Activity, wallpaperType: Int, bean: WallPaperBean) {
        if (wallpaperType == 1) {
            showSetupStaticDialog(activity, bean)
        } else {
            setVideoWallpaper(bean, activity, 1)
        }
    }

    /** "Set" on the detail screen. */
    /** The detail page's share button (ivShare): the WeChat share sheet for [item]. */
    fun reportSetSuccessFromDetail(activity: Activity, item: WallPaperBean, wallpaperType: Int) {
        if (activity.isFinishing) return
        DialogFactory.DialogBuilder(activity).setDialog(ShareDialog(activity, wallpaperType, item)).show()
    }

    // ------------------------------------------------------------------ set success

    /**
     * A wallpaper of [scene] was set: counts it and shows the success dialog; closing it reports the set
     * ([postSetSuccessEvent]).
     */
    fun reportSetSuccess(activity: Activity, scene: SetSuccessScene, bean: ExecBean?, pageTag: PageTag?) {
        performSetWallpaper(activity, scene, bean, pageTag, null)
    }

    /** As [reportSetSuccess]; [onClosed] runs when the success dialog closes. */
    fun performSetWallpaper(
        activity: Activity,
        scene: SetSuccessScene,
        bean: ExecBean?,
        pageTag: PageTag? = null,
        onClosed: (() -> Unit)? = null
    ) {
        countSet(scene)
        Log.i(LOG_TAG, "set success: ${scene.name} ${bean?.getExecId()} from ${pageTag?.name}")
        if (activity.isFinishing || activity.isDestroyed) {
            if (bean != null) postSetSuccessEvent(activity, scene, bean, pageTag)
            onClosed?.invoke()
            return
        }
        val dialog = when {
            scene == SetSuccessScene.DECORATE_WALLPAPER ->
                SettingSuccessful4DecorateDialog(activity, scene, bean) {
                    if (bean != null) postSetSuccessEvent(activity, scene, bean, pageTag)
                    onClosed?.invoke()
                }
            scene == SetSuccessScene.DYNAMIC_WALLPAPER && !prefs().getBoolean(KEY_HEADS_UP_SHOWN, false) -> {
                prefs().put(KEY_HEADS_UP_SHOWN, true)
                SetSuccessHeadsUpGuideDialog(activity, scene, bean, false, object : SetSuccessHeadsUpGuideDialog.CloseCallback {
                    override fun close() {
                        if (bean != null) postSetSuccessEvent(activity, scene, bean, pageTag)
                        onClosed?.invoke()
                    }
                })
            }
            else -> SettingSuccessfulDialog(activity, scene, object : SettingSuccessfulDialog.CloseCallback {
                override fun close() {
                    if (bean != null) postSetSuccessEvent(activity, scene, bean, pageTag)
                    onClosed?.invoke()
                }
            }, bean)
        }
        DialogFactory.DialogBuilder(activity).setCancelable(false).setDialog(dialog).show()
    }

    /** The set is reported: the set-success event goes out (history, lists). */
    fun postSetSuccessEvent(activity: Activity, scene: SetSuccessScene, bean: ExecBean, pageTag: PageTag? = null) {
        Log.i(LOG_TAG, "report set: ${scene.name} ${bean.getExecId()} ${pageTag?.name ?: ""}")
        SetSuccessEventCallback(bean, scene).onSuccess(null)
        HistoryChangedCallback(bean).onSuccess(null)
    }

    fun postSetSuccessEvent(activity: Activity, scene: SetSuccessScene, bean: ExecBean, pageName: String?) {
        Log.i(LOG_TAG, "report set from $pageName")
        postSetSuccessEvent(activity, scene, bean, null as PageTag?)
    }

    /** Another kind of wallpaper (3D, magic, touch, transparent, gravity) was set: the success flow. */
    fun openSetWallpaper(activity: Activity, scene: SetSuccessScene, bean: ExecBean?, pageTag: PageTag?) {
        reportSetSuccess(activity, scene, bean, pageTag)
    }

    fun startSetWallpaperFlow(activity: Activity, scene: SetSuccessScene, bean: ExecBean? = null, pageTag: PageTag? = null) {
        reportSetSuccess(activity, scene, bean, pageTag)
    }

    fun startSetWithAd(activity: Activity, scene: SetSuccessScene, bean: ExecBean?, pageTag: PageTag?) {
        reportSetSuccess(activity, scene, bean, pageTag)
    }

    /** The set-success page with recommendations. */
    fun openDetailByScene(activity: Activity, bean: BaseBean, scene: SetSuccessScene, mode: String) {
        Log.i(LOG_TAG, "set success page ($mode)")
        openDetailByScene(activity, scene, bean, null)
    }

    fun openDetailByScene(activity: Activity, scene: SetSuccessScene, bean: BaseBean, pageTag: PageTag?) {
        countSet(scene)
        if (activity is FragmentActivity && !activity.isFinishing) {
            DialogFactory.DialogBuilder(activity).setDialog(SetSuccessRecommendDialog(activity, scene, bean)).show()
        } else {
            postSetSuccessEvent(activity, scene, bean, pageTag)
        }
    }

    // ------------------------------------------------------------------ unlock gates

    private fun hasVip(): Boolean = AppManager.hasBasicVip() || AppManager.hasAdvancedVip() || AppManager.hasTopVip()

    /** Already unlocked (VIP): success; otherwise failure, and the caller offers the rewarded ad. */
    fun checkUnlockState(activity: Activity, eventHelper: EventHelper, callback: PayCallback<Int, Int>) {
        if (hasVip()) callback.onSuccess(0) else callback.onFailure(0)
    }

    fun checkPurchaseAccess(activity: Activity, eventHelper: EventHelper, callback: PayCallback<Int, Int>) {
        checkUnlockState(activity, eventHelper, callback)
    }

    fun checkVipAndContinue(activity: Activity, eventHelper: EventHelper, callback: PayCallback<Int, Int>) {
        checkUnlockState(activity, eventHelper, callback)
    }

    /** The "support the author" dialog: watch a rewarded ad ([callback]) or open VIP. */
    fun showSupportAuthorDialog(activity: Activity, eventHelper: EventHelper, callback: ActionCallback) {
        if (activity.isFinishing) return
        DialogFactory.DialogBuilder(activity).setDialog(SupportAuthorDialog(activity, callback, eventHelper)).show()
    }

    fun showUnlockDialog(activity: Activity, eventHelper: EventHelper, callback: ActionCallback) {
        showSupportAuthorDialog(activity, eventHelper, callback)
    }

    // ------------------------------------------------------------------ like / collect and statistics

    private fun interactionKey(action: Int, id: Int) = KEY_INTERACTION + action + "_" + id

    /** Like ([action] 1) or collect ([action] 0) the wallpaper [id]. */
    fun doInteraction(action: Int, id: Int) {
        prefs().put(interactionKey(action, id), true)
        WallPaperStatusJsonCallback(null, action, id).onSuccess(null)
    }

    /** Undo a like ([action] 1) or a collect ([action] 0). */
    fun undoInteraction(action: Int, id: Int) {
        prefs().remove(interactionKey(action, id))
        StatusEventJsonCallback(action, id).onSuccess(null)
    }

    /** Counts an entry into the detail screen ([type] 4: from a list). */
    fun reportStatEvent(type: Int, id: Int) {
        val key = KEY_STAT + type + "_" + id
        prefs().put(key, prefs().getInt(key, 0) + 1)
        Log.i(LOG_TAG, "stat $type for $id")
    }

    fun reportStatEventWithCallback(type: Int, id: Int, callback: (() -> Unit)? = null) {
        reportStatEvent(type, id)
        callback?.invoke()
    }

    fun reportWallPaper(type: Int, id: Int) = reportStatEvent(type, id)

    fun recordWallpaperAction(type: Int, id: Int) = reportStatEvent(type, id)

    fun reportDetailEntry(entrance: Int, wallpaperId: Int) = reportStatEvent(entrance, wallpaperId)
}
