/*
 * Runs a text-lock feature: it stores its state in shared preferences and drives a bound
 * TextLockService through a weakly held binder. Setup goes through setTextLock. It checks the
 * overlay and accessibility permissions, showing a permission dialog if either is missing, then
 * downloads the wallpaper if it is not stored locally. Last, openTextLockFunction saves the state,
 * binds the service and posts a success event. After that, onAppSwitched compares each foreground
 * package with the stored package list and shows or hides the lock view. Showing is throttled by
 * minIntervalMillis, and show and hide do nothing until onServiceConnected has stored the binder.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService
import com.dalritro.pipi.wallpaper.decorate.PermissionForDecorateViewActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.Permission4TextLockDialog
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import java.io.File
import java.lang.ref.WeakReference
import unnamed.BitmapStore
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.DownloadCallback2
import unnamed.IntentTagHelper
import unnamed.StringCipher
import unnamed.matchesIgnoreCase

object TextLockManager {
    private val beanJsonKey = StringCipher.decrypt("")
    private val textLockEnabledKey = StringCipher.decrypt("")
    private val pendingPermissionKey = StringCipher.decrypt("")
    private val guideShownKey = StringCipher.decrypt("")
    private val cachedTextValueKey = StringCipher.decrypt("")
    private val cachedTextNameKey = StringCipher.decrypt("")
    private val savedTextKey = StringCipher.decrypt("")
    private val lockedPackagesKey = StringCipher.decrypt("")
    private val permissionGrantedKey = StringCipher.decrypt("")
    private val promptShownKey = StringCipher.decrypt("")
    /**
     * Held only in memory; setAppInfoList must be called before openTextLockFunction for
     * persistAppList to store these apps' package names.
     */
    private var appInfoList: ArrayList<AppInfoBean>? = null
    /**
     * In-memory copy of the chosen wallpaper, lazily restored from its stored JSON by
     * getCurrentWallPaper.
     */
    private var currentWallPaper: WallPaperBean? = null
    /**
     * Starts at zero, so the first interval check passes; only updateLastCheckTime moves it
     * forward.
     */
    private var lastCheckTime = 0L
    /**
     * The weak reference can be cleared at any time, so every use goes through getBinder with a
     * safe call and then does nothing.
     */
    private var binderRef: WeakReference<TextLockService.TextLockBinder>? = null
    /**
     * setMinIntervalMillis clamps this to at least 1000 ms.
     */
    private var minIntervalMillis = 1000L  // 默认1秒，可配置
    /**
     * One-shot callback set by requestPermission and cleared once either outcome is reported.
     */
    private var permissionCallback: PermissionCallback? = null


    // 关闭文字锁
    fun disableTextLock() {
        SPUtils.getInstance().put(textLockEnabledKey, false)
    }

    // 标记权限已授予
    private fun markPermissionGranted() {
        SPUtils.getInstance().put(permissionGrantedKey, true)
    }

    fun isPermissionGranted(): Boolean {
        return SPUtils.getInstance().getBoolean(permissionGrantedKey, false)
    }

    /**
     * 检查悬浮窗与无障碍权限，未具备时弹出权限引导弹窗
     */
    private fun checkPermission(activity: Activity, call: (code: Int) -> Unit) {
        // The dialog is skipped only when both permissions are present; below Android M the
        // overlay check always passes.
        if (hasOverlayPermission()) {
            if (isAccessibilityEnabled(activity)) {
                call.invoke(200)
                return
            }
        }
        DialogFactory.DialogBuilder(activity)
            .setView(Permission4TextLockDialog(activity) {
                // Only code 200 from the dialog continues the flow; any other code ends
                // setTextLock without a callback.
                if(it == 200) call.invoke(200)
            }).show()
    }


    /**
     * 壁纸存在且超过最小间隔时显示锁屏 View。
     */
    fun refreshService() {
        // 检查壁纸是否存在
        if (getCurrentWallPaper() != null) {
            // Nothing is shown if the interval has not passed or the service has not connected
            // yet.
            if (isIntervalElapsed()) getBinder()?.let { it.showLockView() }
        }
    }

    // ===== 内部工具 =====

    private fun persistAppList() {
        saveLockedPackages(appInfoList)
    }

    private fun isIntervalElapsed(): Boolean {
        // Strictly greater: with lastCheckTime 5000 and the 1000 ms interval, 6000 gives false and
        // 6001 gives true.
        return System.currentTimeMillis() - lastCheckTime > minIntervalMillis
    }

    private fun getBinder() = binderRef?.get()

    /**
     * 检查本地是否存在指定壁纸文件，不存在则下载。
     * @param activity 上下文
     * @param bean 目标壁纸
     * @param callback 成功时回调 200
     */
    private fun downloadIfMissing(activity: Activity, bean: WallPaperBean, callback: (code: Int) -> Unit) {
        val localPath = WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)
        // An existing file calls back at once, without showing the progress UI or downloading.
        if (File(localPath).exists()) {
            callback.invoke(200) // 已存在
            return
        }
        AppManager.showProgress(StringCipher.decrypt(""), 0, activity)
        DownloadHelper.download(activity, bean, object : DownloadCallback2<WallPaperBean> {
            override fun onStart() {
                // The progress dialog is dismissed as soon as the download starts, and onProgress
                // ignores updates, so no progress is shown during the transfer.
                AppManager.hideProgress(activity)
            }

            override fun onProgress(progress: Int, total: Int) {}
            override fun onSuccess(data: WallPaperBean) {
                AppManager.hideProgress(activity)
                // Stops before calling back if the activity died during the download, so no work
                // continues on a dead screen.
                if (activity.isDestroyed) return
                val localPath = WallPaperModuleHelper.getLocalWallpaperPath(activity, bean)
                // The path is checked again; if the file is still absent, the flow ends without
                // calling back.
                if (File(localPath).exists()) {
                    callback.invoke(200)
                }
            }
        })
    }

    /**
     * Maps a page tag's info string to a label; null or any unlisted tag falls to the default
     * branch.
     */
    fun pageLabelOf(info: String?): String = when (info) {
        PageTag.TEXT_LOCK_LIST_VIEW.info -> StringCipher.decrypt("")
        PageTag.VIDEO_COMMUNITY.info -> StringCipher.decrypt("")
        else -> StringCipher.decrypt("")
    }


    /**
     * 检查权限并下载壁纸后开启文字锁
     */
    fun setTextLock(
        context: Activity?,
        bean: WallPaperBean?,
        setSuccessfulCallBack: () -> Unit = {}
    ) {
        // Both arguments must be non-null, or the call does nothing.
        if (context == null) return
        if (bean == null) return
        checkPermission(context) { code ->
            Tag.log(StringCipher.decrypt(""))
            downloadIfMissing(context, bean) {
                // 统一成功入口
                Tag.log(StringCipher.decrypt(""))
                openTextLockFunction(context, bean,setSuccessfulCallBack)
            }
        }
    }

    fun openTextLockSettings(context: Context) {
        val intent = Intent(StringCipher.decrypt(""))
        context.startActivity(intent)
    }


    /**
     * 打开文字锁功能：持久化启用标记、保存当前壁纸、绑定服务并上报 SetSuccessEvent。
     */
    fun openTextLockFunction(activity: Activity, bean: WallPaperBean, setSuccessfulCallBack: () -> Unit = {}) {
        enableTextLock()                               // 1) 持久化启用
        currentWallPaper = bean                        // 2) 缓存当前壁纸
        val json = GsonUtils.toJson(bean)
        SPUtils.getInstance().put(beanJsonKey, json)
        // Binding is asynchronous: the binder arrives later in onServiceConnected, so a
        // refreshService call made right after this finds no binder.
        bindLockService(activity)                      // 3) 绑定文字锁服务
        WallPaperModuleHelper.postSetSuccessEvent(activity, SetSuccessScene.TEXT_LOCK, bean, IntentTagHelper.getPageName(activity)) // 4) 埋点上报
        // Stores whatever appInfoList holds now; a null list is saved as an empty JSON array.
        persistAppList()                               // 5) 持久化当前应用列表
        markPermissionGranted()                        // 6) 标记已具备权限
        setSuccessfulCallBack.invoke()
    }



    fun requestPermission(context: Context, callback: Callback2<Int>) {
        // 保存回调，供 Activity 调用
        permissionCallback = object : PermissionCallback {
            override fun onGranted() {
                callback.call(1) // 授权成功
            }

            override fun onFailed() {
                callback.call(0)   // 授权失败
            }
        }

        // 启动权限请求页面
        val intent = Intent(context, PermissionForDecorateViewActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Clearing after the call makes repeated reports do nothing.
     */
    fun onPermissionGranted() {
        permissionCallback?.onGranted()
        permissionCallback = null
    }

    fun onPermissionFailed() {
        permissionCallback?.onFailed()
        permissionCallback = null
    }


    fun hideTextLock() {
        getBinder()?.hideLockView()
    }

    private fun cacheTextValue(text: String) {
        BitmapStore.getKvStore().put(cachedTextValueKey, text)
    }


    private fun cacheTextName(name: String) {
        BitmapStore.getKvStore().put(cachedTextNameKey, name)
    }


    /** 绑定文字锁服务 */
    private fun bindLockService(context: Context) {
        val intent = Intent(context, TextLockService::class.java)
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /** 权限检查（悬浮窗） */
    fun hasOverlayPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.isGrantedDrawOverlays()

    /** 持久化启用/禁用标记 */
    fun enableTextLock() {
        SPUtils.getInstance().put(textLockEnabledKey, true)
    }
    fun isTextLockEnabled(): Boolean {
        return SPUtils.getInstance().getBoolean(textLockEnabledKey, false)
    }

    /** 引导提示 */
    fun setGuideShown() = SPUtils.getInstance().put(guideShownKey, true)
    fun isGuideShown(): Boolean = SPUtils.getInstance().getBoolean(guideShownKey, false)

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Tag.log(StringCipher.decrypt(""))
            // Requires the service to return a TextLockBinder from onBind, because this cast
            // throws for any other IBinder.
            setBinderRef(WeakReference(service as TextLockService.TextLockBinder))
        }
        override fun onServiceDisconnected(name: ComponentName) {
            // Only logs; binderRef keeps its last reference.
            Tag.log(StringCipher.decrypt(""))
        }
    }


    //状态存储


   fun getCachedTextValue(): String {
       // Returns an empty string when nothing has been cached.
       return BitmapStore.getKvStore().getString(cachedTextValueKey, "")

    }

    fun getCachedTextName(): String {
       return BitmapStore.getKvStore().getString(cachedTextNameKey, "")
    }

    /** 缓存用户文本 */
    fun cacheText(text: String, name: String) {
        cacheTextValue(text)
        cacheTextName(name)
    }

    fun startLockService(activity: Context) {
        // Rebinds only if the feature was enabled earlier, for example after the app process
        // restarts.
        if (isTextLockEnabled()) {
            enableTextLock()
            bindLockService(activity)
        }
    }

    /** 获取当前壁纸 */
    fun getCurrentWallPaper(): WallPaperBean? {
        if (currentWallPaper == null) {
            // An absent key yields an empty string, which skips parsing and leaves the result
            // null.
            val json = SPUtils.getInstance().getString(beanJsonKey)
            if (!TextUtils.isEmpty(json)) {
                try {
                    currentWallPaper = GsonUtils.fromJson(json, WallPaperBean::class.java)
                } catch (e: Exception) {
                    // A parse failure returns null and leaves the cache empty, so the next call
                    // tries the stored JSON again.
                    return null
                }
            }
        }
        return currentWallPaper
    }

    /** 设置最小刷新间隔 */
    fun setMinIntervalMillis(millis: Long) {
        // Example: 500 becomes 1000, while 3000 stays 3000.
        minIntervalMillis = if (millis < 1000L) 1000L else millis
    }
    fun updateLastCheckTime() {
        lastCheckTime = System.currentTimeMillis()
    }

    // 检查无障碍服务是否启用
    fun isAccessibilityEnabled(context: Context): Boolean {
        // Builds the flattened component name, package name plus "/" plus the service class name,
        // to compare with the enabled-services entries.
        val service = context.packageName + "/" + DecorateAccessibilityService::class.java.canonicalName
        var accessibilityEnabled = 0
        try {
            val applicationContext = context.applicationContext
            val contentResolver = applicationContext.contentResolver
            // If the setting is missing, the flag stays 0 and the method returns false.
            accessibilityEnabled = Settings.Secure.getInt(contentResolver, StringCipher.decrypt(""))
        } catch (e: Settings.SettingNotFoundException) {
        }
        // The enabled-services setting is a colon-separated list of component names.
        val splitter =  TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            val settingValue =  Settings.Secure.getString(
                context.applicationContext.contentResolver,
                StringCipher.decrypt("")
            )
            if (settingValue != null) {
                splitter.setString(settingValue)
                while (splitter.hasNext()) {
                    val accessibilityService = splitter.next()
                    // Returns on the first entry that matches; no match or a null setting falls
                    // through to false.
                    if (accessibilityService.matchesIgnoreCase(service, true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun getSavedText(): String = SPUtils.getInstance().getString(savedTextKey, StringCipher.decrypt(""))
    fun setSavedText(text: String) = SPUtils.getInstance().put(savedTextKey, text)



    // 缓存用户选择的锁定包名
    fun saveLockedPackages(apps: ArrayList<AppInfoBean>?) {
        val packages = arrayListOf<String>()
        // Only package names are kept; a null list stores an empty array.
        apps?.forEach { app -> packages.add(app.packageName) }
        val jsonArray = GsonUtils.toJson(packages)
        SPUtils.getInstance().put(lockedPackagesKey, jsonArray) // 持久化存储
    }
    // 从SharedPreferences中获取已锁定的包名列表
    fun getLockedPackages(): List<String> {
        val jsonArray = SPUtils.getInstance().getString(lockedPackagesKey, StringCipher.decrypt(""))
        val type = GsonUtils.getListType(String::class.java)
        return GsonUtils.fromJson(jsonArray, type)
    }

    fun flagPromptShown() {
        SPUtils.getInstance().put(promptShownKey, true)
    }

    fun isPromptShown(): Boolean {
        return SPUtils.getInstance().getBoolean(promptShownKey, false)
    }

    fun resetGuideShown() {
        SPUtils.getInstance().put(guideShownKey, false)
    }


    fun setBinderRef(binder: WeakReference<TextLockService.TextLockBinder>?) {
        binderRef = binder
    }

    fun getBinderRef(): WeakReference<TextLockService.TextLockBinder>? {
        return binderRef
    }

    fun getAppInfoList(): ArrayList<AppInfoBean>? {
        return appInfoList
    }

    fun setAppInfoList(list: ArrayList<AppInfoBean>?) {
        appInfoList = list
    }


    interface PermissionCallback {
        fun onGranted()
        fun onFailed()
    }

    // 根据应用包名显示或隐藏锁定界面
    fun onAppSwitched(packageName: String) {
        if (!isTextLockEnabled()) return // 功能未启用则跳过

        val lockedPackages = getLockedPackages()
        // The check is an exact string match against the stored names.
        if (lockedPackages.contains(packageName)) {
            refreshService() // 显示锁定界面
        } else {
            // Any package not in the list hides the view, so leaving a locked app removes the lock
            // screen.
            hideTextLock() // 隐藏锁定界面
        }
    }


}
