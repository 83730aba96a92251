/*
 * Backs the wallpaper detail pages: it binds WallPaperBean items and carries the actions they
 * share, which are setting a wallpaper, downloading, the charging animation, like, collect, the
 * tag list, images and counts. Each tracked entry point sends analytics and then asks
 * shouldUnlockBeforeSet or shouldUnlockBeforeCharge whether a gate applies. When it does,
 * checkUnlockState either runs the action at once or opens an unlock dialog and a rewarded ad,
 * whose close runs the same action. When the local file is missing, the set and charge paths go
 * through downloadWallpaper, and downloads go through executeDownload. Every download path shows
 * and hides the activity's clDetailDownloadProgress overlay.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.WallpaperMode
import com.dalritro.pipi.wallpaper.decorate.DecorateDetailActivity
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.DownloadSuccessCallback
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.RequestPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.mine.elment.LoginDialog
import java.io.File
import unnamed.ActionCallback
import unnamed.AdAppBuildConfig2
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdLifecycleTracker
import unnamed.AppPrefs
import unnamed.DialogFactory
import unnamed.DownloadCallback2
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.IntentTagHelper
import unnamed.PayCallback
import unnamed.ReportAction
import unnamed.ReportContentType
import unnamed.ReportEntry
import unnamed.ReportSender
import unnamed.SimpleAdListener
import unnamed.StringCipher
import unnamed.WallpaperMediaSaver

/**
 * Base adapter that subclasses give a layout. wallpaperType selects the variant: 0 reports as a
 * dynamic wallpaper and is set as a video wallpaper, and 1 reports as a static wallpaper. Many
 * branches do nothing for any other value. Ad containers are looked up in the holder's item view,
 * but progress views are looked up in the activity itself.
 */
abstract class BaseDetailAdapter(
    open var activity: AppCompatActivity,
    open var wallpaperType: Int = 0,
    fromPage: String? = "",
    layoutResId: Int
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(layoutResId) {

    /**
     * Starts as COMMON and changes only through switchAdapterMode or setAdapterModeInternal.
     */
    var adapterMode: AdapterMode = AdapterMode.COMMON
    var fromPage: String? = fromPage
    // 上一次点击时间
    @set:JvmName("updateLastClickTime")
    var lastClickTime = System.currentTimeMillis()

    /**
     * Lazy, so the intent tag is read once on first use. Replacing activity later does not change
     * this value.
     */
    val fromPageInfo: String by lazy { IntentTagHelper.getIntentTag(activity).info }

    /**
     * No-op hook that subclasses override.
     */
    open fun onDataRefresh() {}

    /**
     * No-op hook for when the current page position changes. Subclasses decide what to do with it.
     */
    open fun onPositionChanged(position: Int) {}

    /**
     * The base version only stores the mode. An override that skips super leaves adapterMode at
     * its old value.
     */
    open fun switchAdapterMode(mode: AdapterMode) {
        adapterMode = mode
    }

    /**
     * 获取距上次记录的时间间隔，单位 ms，间隔不大于0时返回 -1
     */
    fun getClickIntervalMillis(): Long {
        // Example: lastClickTime 1000 and now 1350 returns 350 and moves lastClickTime to 1350. A
        // second call in the same millisecond gives a difference of 0, so it returns -1 and leaves
        // lastClickTime as it is. A clock that moved backwards also returns -1.
        var result = -1L
        val now = System.currentTimeMillis()
        // Only a positive interval resets the stored time. Each call that returns a value
        // therefore starts a new interval, so an extra call elsewhere shortens the duration the
        // next caller reports.
        if (now - lastClickTime > 0) {
            result = now - lastClickTime
            lastClickTime = now
        }
        return result
    }

    /**
     * Starts MulticlassWallpaperAct for this bean from the adapter's activity.
     */
    fun openMulticlassWallpaper(item: WallPaperBean) {
        MulticlassWallpaperAct.startWithBean(activity,item)
    }

    fun showTagList(rcvList: RecyclerView, tag: String?) {
        // Hidden up front, so the list shows only when parsing produces entries. A null tag leaves
        // it hidden. INVISIBLE keeps its layout space, where GONE would not.
        rcvList.visibility = View.INVISIBLE
        if (tag != null) {
            var tag = tag
            // Two decrypted substrings are stripped from the whole tag before it is split.
            tag = tag.replace(StringCipher.decrypt(""), "")
            tag = tag.replace(StringCipher.decrypt(""), "")
            try {
                // Kotlin's split always returns at least one piece, so an empty tag still yields
                // one piece, "".
                val tagList = tag.split(StringCipher.decrypt(""))
                val list: MutableList<String> = ArrayList()
                for (str in tagList) {
                    // Drops the first and last character of each piece, so "xyz" becomes "y" and
                    // "ab" becomes "". A piece shorter than two characters throws here. The empty
                    // catch swallows it, and the list stays hidden.
                    val substring = str.substring(1, str.length - 1)
                    list.add(substring)
                }
                if (list.size > 0) {
                    rcvList.visibility = View.VISIBLE
                    // Each call installs a new TagAdapter and FlexboxLayoutManager, which lay the
                    // tags out in rows that wrap and are packed to the start.
                    val adapter: BaseQuickAdapter<String, BaseViewHolder> = TagAdapter()
                    val manager = FlexboxLayoutManager(activity)
                    manager.flexDirection = FlexDirection.ROW
                    manager.flexWrap = FlexWrap.WRAP
                    manager.justifyContent = JustifyContent.FLEX_START
                    rcvList.layoutManager = manager
                    rcvList.adapter = adapter
                    adapter.setList(list)
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 请求悬浮窗权限
     */
    private fun requestOverlayThenApply(
        holder: BaseViewHolder,
        item: WallPaperBean
    ) {
        // Overlay permission exists only from API 23, so older devices apply the charging
        // animation at once. When the permission is already granted, the dialog is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isGrantedDrawOverlays()) {
                applyDownloadedWallpaperDirectly(item)
                return
            }
            // A confirmation dialog comes before the system overlay settings. If the user
            // dismisses it without confirming, nothing further happens.
            DialogFactory.DialogBuilder(activity).setDialog(RequestFloatPermissionDialog(activity,
                object : RequestFloatPermissionDialog.FloatPermissionCallback {
                    override fun onConfirm() {
                        // Marks the coming resume through AdLifecycleTracker before the app leaves
                        // for the system permission screen.
                        AdLifecycleTracker.setResumeFromAd()
                        PermissionUtils.requestDrawOverlays(
                            object : PermissionUtils.SimpleCallback {
                                // A denial is ignored, so the animation is simply not applied and
                                // no message is shown.
                                override fun onDenied() {
                                }

                                override fun onGranted() {
                                    applyDownloadedWallpaperDirectly(item)
                                }
                            })
                    }
                })).show()
        } else {
            // 安卓6.0以下，不需要悬浮窗权限，直接设置
            applyDownloadedWallpaperDirectly(item)
        }
    }

    /**
     * 显示文件下载进度
     */
    private fun showDownloadProgress(type: Int = 0) {
        // Each call looks the overlay up in the activity again, so the activity layout must
        // contain clDetailDownloadProgress. The percentage is cleared so that an earlier
        // download's value does not stay on screen.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility =
            View.VISIBLE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        var text = ""
        // Type 0 is passed by downloadWallpaper and type 1 by downLoad4Static and
        // downLoad4Dynamic. Any other type leaves the hint empty.
        when (type) {
            0 -> text = StringCipher.decrypt("")
            1 -> text = StringCipher.decrypt("")
        }
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = text
    }

    /**
     * 隐藏文件下载进度
     */
    private fun hideDownloadProgress() {
        // Clears both texts as well as hiding the overlay, so the next showDownloadProgress starts
        // from blank views.
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress).visibility =
            View.GONE
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * 下载壁纸并保存到本地
     */
    private fun executeDownload(item: WallPaperBean, holder: BaseViewHolder) {
        // One callback serves both the static and dynamic branches. onComplete and onError run
        // their UI work through postToMain.
        val callBack: WallpaperMediaSaver.ProgressCallback =
            object : WallpaperMediaSaver.ProgressCallback {
                override fun onProgress(
                    progress: Int,
                    total: Int
                ) {
                    var temp = ""
                    // The text comes from formatDownloadPercent, so a value that fails to format
                    // shows as blank rather than stale.
                    temp += formatDownloadPercent(progress, total)
                    activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                        .findViewById<TextView>(R.id.tvDownloadProgress).text = temp
                }

                override fun onComplete() {
                    postToMain {
                        hideDownloadProgress()
                        ToastUtils.showShort(StringCipher.decrypt(""))
                        // Passes null to onSuccess and leaves the follow-up to
                        // DownloadSuccessCallback. It runs only after a real download, not when
                        // the file was already saved.
                        DownloadSuccessCallback(activity, wallpaperType, item).onSuccess(null)
                    }
                }

                override fun onError() {
                    postToMain {
                        hideDownloadProgress()
                    }
                }
            }
        // A wallpaperType other than 0 or 1 starts no download and shows no overlay, because the
        // overlay is opened inside each branch.
        when (wallpaperType) {
            0 -> downLoad4Dynamic(holder,item,callBack)
            1 -> downLoad4Static(holder, item, callBack)
        }
    }

    private fun downLoad4Static(holder: BaseViewHolder, item: WallPaperBean,
                                callBack: WallpaperMediaSaver.ProgressCallback) {
        // The file name is the item id plus a decrypted suffix. isMediaSaved is checked with flag
        // 1 here and flag 0 in the dynamic branch.
        val fileName = item.id.toString() + StringCipher.decrypt("")
        showDownloadProgress(1)
        // An already saved file only gets a toast, and the overlay that was just shown is hidden
        // again on the main thread.
        if (WallpaperMediaSaver.isMediaSaved(activity, fileName, 1)) {
            postToMain {
                ToastUtils.showShort(StringCipher.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            // WallpaperMediaSaver reports through the callback built in executeDownload, which
            // hides the overlay on completion or error.
            WallpaperMediaSaver.downloadImage(activity, item, callBack)
        }
    }

    /**
     * Example: progress 512 and total 2048 give 0.25, which formats to "0.25" and becomes 25 and
     * then "25%". An exception from formatting or parsing returns "", which blanks the progress
     * text.
     */
    private fun formatDownloadPercent( progress: Int, total: Int): String {
        var temp = ""
        val percent = progress.toFloat() / total.toFloat()
        try {
            val formatted = NumberUtils.format(percent, 2)
            temp = (formatted.toFloat() * 100).toInt().toString() + "%"
        } catch (ignored: Exception) {
        }
        return temp
    }

    /**
     * Same flow as downLoad4Static, but uses media flag 0 and WallpaperMediaSaver.saveWallpaper in
     * place of downloadImage.
     */
    private fun downLoad4Dynamic(holder: BaseViewHolder, item: WallPaperBean,
                                 callBack: WallpaperMediaSaver.ProgressCallback) {
        val fileName = item.id.toString() + StringCipher.decrypt("")
        showDownloadProgress(1)
        if (WallpaperMediaSaver.isMediaSaved(activity, fileName, 0)) {
            postToMain {
                ToastUtils.showShort(StringCipher.decrypt(""))
                hideDownloadProgress()
            }
        } else {
            WallpaperMediaSaver.saveWallpaper(activity, item, callBack)
        }
    }

    /**
     * 设置充电动画，文件不存在时先下载
     */
    private fun applyDownloadedWallpaperDirectly(item: WallPaperBean) {
        // Sets the item as the charging animation. When the local file already exists, it is saved
        // through ChargeManager and reported as CHARGE_ANIM straight away.
        val filePath = WallPaperModuleHelper.getLocalWallpaperPath(activity, item)
        if (File(filePath).exists()) {
            ChargeManager.saveWallpaper(item)
            WallPaperModuleHelper.reportSetSuccess(activity,
                SetSuccessScene.CHARGE_ANIM, item,
                IntentTagHelper.getIntentTag(activity))
        } else {
            // Screen type 1 makes downloadWallpaper apply the charging animation once the file
            // arrives.
            downloadWallpaper(item, 1)
        }
    }

    /**
     * screenType chooses what happens after download: 0 sets a video wallpaper, 1 sets the
     * charging animation and 2 saves a decorate wallpaper. Any other value downloads and applies
     * nothing. On failure only the overlay is hidden.
     */
    private fun downloadWallpaper( item: WallPaperBean, screenType: Int) {
        showDownloadProgress(0)
        DownloadHelper.download(activity, item, object : DownloadCallback2<WallPaperBean> {
            override fun onProgress(progress: Int, total: Int) {
                var temp = ""
                temp += formatDownloadPercent(progress, total)
                activity.findViewById<ConstraintLayout>(R.id.clDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = temp
            }

            override fun onFail() {
                hideDownloadProgress()
            }

            override fun onSuccess(target: WallPaperBean) {
                hideDownloadProgress()
                // The cast needs the attached RecyclerView to use a LinearLayoutManager or one of
                // its subclasses.
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstCompletelyVisibleItemPosition()
                // 没有完整可见的条目时不处理
                val mainBean: WallPaperBean = data.getOrNull(firstVisibleItemPosition) ?: return

                // The result is applied only if the user is still on the same item and the
                // activity is alive. Otherwise the file stays on disk and nothing is set, and a
                // later tap finds it locally.
                if (target.id == mainBean.id && !activity.isDestroyed) {
                    val filePath =
                        WallPaperModuleHelper.getLocalWallpaperPath(activity, target)
                    // Checked again because the callback reporting success does not by itself
                    // prove the expected path holds the file.
                    if (File(filePath).exists()) {
                        when (screenType) {
                            0 -> {
                                WallPaperModuleHelper.setVideoWallpaper(target, activity, 1, false)
                            }
                            1 -> {
                                ChargeManager.saveWallpaper(target)
                                WallPaperModuleHelper.reportSetSuccess(activity,
                                    SetSuccessScene.CHARGE_ANIM, target,
                                    IntentTagHelper.getIntentTag(activity))

                            }
                            2 -> {
                                AppPrefs.saveDecorateWallpaper(activity, target)
                                WallPaperModuleHelper.reportSetSuccess(activity,
                                    SetSuccessScene.DECORATE_WALLPAPER, target,
                                    IntentTagHelper.getIntentTag(activity))
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * 请求存储权限
     */
    private fun requestStoragePermissionThenApply(item: WallPaperBean, holder: BaseViewHolder) {
        // PermissionUtils.isGranted is true only when both decrypted permissions are held. A
        // single missing one goes through the request.
        if (!PermissionUtils.isGranted(StringCipher.decrypt(""),StringCipher.decrypt(""))) {
            // The hint dialog stays up while the system prompt is shown and is dismissed on either
            // outcome.
            PermissionHintDialog.show(context, StringCipher.decrypt(""))
            PermissionUtils.permission(StringCipher.decrypt(""),StringCipher.decrypt("")).callback(
                object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        PermissionHintDialog.dismissCurrent()
                        executeDownload(item, holder)
                    }
                    override fun onDenied() {
                        PermissionHintDialog.dismissCurrent()
                        // After a denial the download is not retried. The dialog only offers the
                        // app details settings, and the user must tap again after returning.
                        DialogFactory.DialogBuilder(activity)
                            .setDialog(RequestPermissionDialog(activity)
                                .withDialogCallBack(object : RequestPermissionDialog.DialogCallBack {
                                    override fun confirm() {
                                        PermissionUtils.launchAppDetailsSettings()
                                    }
                                }))
                            .show()
                    }
                }).request()
        }else{
            executeDownload(item, holder)
        }
    }

    /**
     * 设置壁纸
     */
    private fun performSetWallpaper( holder: BaseViewHolder, item: WallPaperBean) {
        // The video branch depends on VideoWallpaperService's current mode. A mode other than
        // SINGLE or MULTICLASS does nothing, and so does a wallpaperType other than 0 or 1.
        when (wallpaperType) {
            0 -> {
                val mode = VideoWallpaperService.getMode()
                when (mode) {
                    WallpaperMode.SINGLE -> {
                        applyDownloadedWallpaperFromList(item)
                    }
                    WallpaperMode.MULTICLASS -> {
                        DialogFactory.DialogBuilder(context).setDialog(
                            SetMultiWallpaperDialog(context) { _, selected ->
                                if (selected == 1) {
                                    applyDownloadedWallpaperFromList(item)
                                } else {
                                    MulticlassWallpaperSetHelper.addWallpaper(activity, item)
                                }
                            }).show()
                    }
                    else -> {
                    }
                }
            }
            1 -> {
                // Static wallpapers are handed whole to WallPaperModuleHelper's dialog, with no
                // download or file check in this adapter.
                WallPaperModuleHelper.showSetupStaticDialog(activity, item)
            }
        }
    }

    /**
     * 设置动态壁纸，文件不存在时先下载
     */
    private fun applyDownloadedWallpaperFromList(item: WallPaperBean) {
        // Uses the local file when present and otherwise downloads with screen type 0. The
        // wallpaper is then set only if the item is still the first fully visible one.
        val filePath = WallPaperModuleHelper.getLocalWallpaperPath(activity, item)
        if (File(filePath).exists()) {
            WallPaperModuleHelper.setVideoWallpaper(item, activity, 1, false)
        } else {
            downloadWallpaper(item, 0)
        }
    }

    /**
     * 设置和下载前是否需要先解锁
     */
    private fun shouldUnlockBeforeSet(): Boolean {
        // True only when ads can be shown and the user holds none of the three VIP kinds, and then
        // either flag 288 is set or the user is not ad-free. Example: with ads allowed, a non-VIP
        // and ad-free user gets false without flag 288 and true with it. Both set and download use
        // this check.
        if (AdManager.canShowAd()) {
            if (!AppManager.isVip() && !AppManager.hasTopVip() && !AppManager.hasAdvancedVip()
                && (AppManager.hasFlag(288) || !WallPaperModuleHelper.isAdFree())) {
                return true
            }
        }
        return false
    }

    /**
     * 设置充电动画前是否需要先解锁
     */
    private fun shouldUnlockBeforeCharge(): Boolean {
        // Same as shouldUnlockBeforeSet without the flag 288 branch, so an ad-free non-VIP user is
        // never gated for the charging animation.
        if (AdManager.canShowAd()) {
            if (!AppManager.isVip() && !AppManager.hasTopVip() && !AppManager.hasAdvancedVip()
                && !WallPaperModuleHelper.isAdFree()) {
                return true
            }
        }
        return false
    }

    /**
     * 展示解锁弹窗，确认后播放激励视频再设置壁纸
     */
    private fun showUnlockForSet(holder: BaseViewHolder, item: WallPaperBean, isFromUnlockBtn: Boolean) {
        val eventHelper = EventHelper()
        eventHelper.bean = item
        // Action type 7 marks an unlock-button origin and 0 a normal set. The same codes go into
        // trackAndSetWallpaper's EventHelper.
        eventHelper.actionType = if (isFromUnlockBtn) 7 else 0
        eventHelper.fromPage = when (wallpaperType) {
            0 -> PageTag.DYNAMIC_DETAIL.des
            1 -> PageTag.STATIC_DETAIL.des
            else -> ""
        }
        WallPaperModuleHelper.showUnlockDialog(activity, eventHelper, object : ActionCallback {
            override fun doAction() {
                AppManager.recordEvent(StringCipher.decrypt(""), 1)
                // The ad position depends on wallpaperType, with separate values for 0 and for
                // every other type.
                val position = StringCipher.decrypt(if (wallpaperType == 0) "" else "")
                val builder = AdController.Builder(position, StringCipher.decrypt(""),
                    AdType.MOTIVATIONAL).withDefaults()
                val container = AdContainer()
                // The rewarded ad is placed in flDetailVideoAd inside this holder's item view, so
                // the holder must still be bound to the layout that holds that view.
                container.setContainerView(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                builder.setAdContainer(container)
                    .setAdListener(object : SimpleAdListener() {
                        // Only onAdClosed is handled. The wallpaper is set whenever the ad closes,
                        // and no other ad callback leads anywhere from here.
                        override fun onAdClosed() {
                            performSetWallpaper(holder, item)
                        }
                    }).build()
                    .show(activity)
            }
        })
    }

    /**
     * 展示解锁弹窗，确认后播放激励视频再下载
     */
    private fun showUnlockForDownload(holder: BaseViewHolder, item: WallPaperBean) {
        val eventHelper = EventHelper()
        eventHelper.bean = item
        // Action type 1 marks a download, as in trackAndDownload.
        eventHelper.actionType = 1
        eventHelper.fromPage = when (wallpaperType) {
            0 -> PageTag.DYNAMIC_DETAIL.des
            1 -> PageTag.STATIC_DETAIL.des
            else -> ""
        }
        WallPaperModuleHelper.showUnlockDialog(activity, eventHelper, object : ActionCallback {
            override fun doAction() {
                AppManager.recordEvent(StringCipher.decrypt(""), 1)
                val position = StringCipher.decrypt(if (wallpaperType == 0) "" else "")
                val builder = AdController.Builder(position, StringCipher.decrypt(""),
                    AdType.MOTIVATIONAL).withDefaults()
                val container = AdContainer()
                container.setContainerView(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                builder.setAdContainer(container)
                    .setAdListener(object : SimpleAdListener() {
                        override fun onAdClosed() {
                            // Continues into the storage-permission step rather than downloading
                            // directly, so a denied permission still stops the download after the
                            // ad.
                            requestStoragePermissionThenApply(item, holder)
                        }
                    }).build()
                    .show(activity)
            }
        })
    }

    /**
     * 展示解锁弹窗，确认后播放激励视频再设置充电动画
     */
    private fun showUnlockForCharge(holder: BaseViewHolder, item: WallPaperBean) {
        val eventHelper = EventHelper()
        eventHelper.bean = item
        // Action type 2 marks the charging animation, as in trackAndSetChargeAnimation.
        eventHelper.actionType = 2
        eventHelper.fromPage = when (wallpaperType) {
            0 -> PageTag.DYNAMIC_DETAIL.des
            1 -> PageTag.STATIC_DETAIL.des
            else -> ""
        }
        WallPaperModuleHelper.showUnlockDialog(activity, eventHelper, object : ActionCallback {
            override fun doAction() {
                AppManager.recordEvent(StringCipher.decrypt(""), 1)
                // Unlike the set and download paths, the ad position here does not depend on
                // wallpaperType.
                val builder = AdController.Builder(StringCipher.decrypt(""), StringCipher.decrypt(""),
                    AdType.MOTIVATIONAL).withDefaults()
                val container = AdContainer()
                container.setContainerView(holder.itemView.findViewById<FrameLayout>(R.id.flDetailVideoAd))
                builder.setAdContainer(container)
                    .setAdListener(object : SimpleAdListener() {
                        override fun onAdClosed() {
                            // The overlay permission is still asked after the ad, because the
                            // animation is applied only through requestOverlayThenApply.
                            requestOverlayThenApply(holder, item)
                        }
                    }).build()
                    .show(activity)
            }
        })
    }

    /**
     * 埋点并设置壁纸，需要解锁时先检查解锁状态
     */
    open fun trackAndSetWallpaper(helper: BaseViewHolder, item: WallPaperBean, isFromUnlockBtn: Boolean = false) {
        // getClickIntervalMillis also resets lastClickTime, so this duration runs from the
        // previous reset to this tap.
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                item.id.toString(),
                AppManager.getUserType(),
                fromPageInfo,
                if (wallpaperType == 0) StringCipher.decrypt("") else StringCipher.decrypt(""),
                duration = getClickIntervalMillis()
            )
        )
        // The server report uses setWallpaper as its action, with the content type chosen by
        // wallpaperType.
        val entry = ReportEntry(item.id.toString(),
            if (wallpaperType == 0) ReportContentType.dynamicWallpaper() else ReportContentType.staticWallpaper(),
            ReportAction.setWallpaper())
        // A null current category turns into the text "null" through toString, not an empty id.
        entry.setCategoryId(DetailPresenter.getCurrentCategory()?.id.toString())
        entry.setUserGroup(AppManager.getUserGroup().toString())
        entry.setUserType(AppManager.getUserType().toString())
        ReportSender.report(entry)

        // 详情页已解锁过设置操作时不再检查
        val unlocked = if (activity is DetailActivity) {
            (activity as DetailActivity).getUnlockedActions()?.contains(0) ?: false
        } else {
            // Outside DetailActivity no action counts as already unlocked, and a null unlocked set
            // inside it counts as locked.
            false
        }
        // The gate is skipped when the user is exempt or action 0 was already unlocked in this
        // DetailActivity.
        if (shouldUnlockBeforeSet() && !unlocked) {
            val eventHelper = EventHelper()
            // Writes beanType onto the shared bean itself, taken from the bean's own wallpaperType
            // rather than the adapter's.
            item.beanType = when (item.wallpaperType) {
                0 -> BeanType.WALLPAPER_DYNAMIC
                1 -> BeanType.WALLPAPER_STATIC
                else -> BeanType.NONE
            }
            eventHelper.bean = item
            eventHelper.actionType = if (isFromUnlockBtn) 7 else 0
            eventHelper.beanType = if (wallpaperType == 0) StringCipher.decrypt("")
            else if (wallpaperType == 1) StringCipher.decrypt("") else ""
            var pageName = ""
            if (wallpaperType == 0) {
                pageName = StringCipher.decrypt("")
            } else if (wallpaperType == 1) {
                pageName = StringCipher.decrypt("")
            }
            // fromPage here is a decrypted page name, while the showUnlock methods fill it from
            // PageTag.des.
            eventHelper.fromPage = pageName
            // A success result sets the wallpaper at once. A failure opens the unlock dialog and
            // ad path, which ends in the same performSetWallpaper.
            WallPaperModuleHelper.checkUnlockState(activity, eventHelper, object : PayCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    performSetWallpaper(helper, item)
                }

                override fun onFail(result: Int) {
                    showUnlockForSet(helper, item, isFromUnlockBtn)
                }
            })
        } else {
            performSetWallpaper(helper, item)
        }
    }

    /**
     * 埋点并下载壁纸，需要解锁时先检查解锁状态
     */
    fun trackAndDownload(holder: BaseViewHolder, item: WallPaperBean) {
        // Sends no click duration, so lastClickTime is left untouched.
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                item.id.toString(),
                AppManager.getUserType(),
                fromPageInfo,
                if (wallpaperType == 0) StringCipher.decrypt("") else StringCipher.decrypt("")
            )
        )
        val entry = ReportEntry(item.id.toString(),
            if (wallpaperType == 0) ReportContentType.dynamicWallpaper() else ReportContentType.staticWallpaper(),
            ReportAction.download())
        entry.setCategoryId(DetailPresenter.getCurrentCategory()?.id.toString())
        entry.setUserGroup(AppManager.getUserGroup().toString())
        entry.setUserType(AppManager.getUserType().toString())
        ReportSender.report(entry)

        // Uses the same gate as setting a wallpaper, but does not consult DetailActivity's
        // unlocked actions, so it can ask again after a set was unlocked.
        if (shouldUnlockBeforeSet()) {
            val eventHelper = EventHelper()
            item.beanType = when (item.wallpaperType) {
                0 -> BeanType.WALLPAPER_DYNAMIC
                1 -> BeanType.WALLPAPER_STATIC
                else -> BeanType.NONE
            }
            eventHelper.bean = item
            eventHelper.actionType = 1
            eventHelper.beanType = if (wallpaperType == 0) StringCipher.decrypt("")
            else if (wallpaperType == 1) StringCipher.decrypt("") else ""
            var pageName = ""
            if (wallpaperType == 0) {
                pageName = StringCipher.decrypt("")
            } else if (wallpaperType == 1) {
                pageName = StringCipher.decrypt("")
            }
            eventHelper.fromPage = pageName
            WallPaperModuleHelper.checkUnlockState(activity, eventHelper, object : PayCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    // Unlocked downloads still go through the storage permission check before
                    // executeDownload.
                    requestStoragePermissionThenApply(item, holder)
                }

                override fun onFail(result: Int) {
                    showUnlockForDownload(holder, item)
                }
            })
        } else {
            requestStoragePermissionThenApply(item, holder)
        }
    }

    /**
     * 埋点并设置充电动画，需要解锁时先检查解锁状态
     */
    fun trackAndSetChargeAnimation(holder: BaseViewHolder, item: WallPaperBean) {
        // Only the analytics event is sent here, with no ReportEntry to ReportSender.
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                item.id.toString(),
                AppManager.getUserType(),
                fromPageInfo
            )
        )
        // Gated by shouldUnlockBeforeCharge, which ignores flag 288.
        if (shouldUnlockBeforeCharge()) {
            val eventHelper = EventHelper()
            item.beanType = when (item.wallpaperType) {
                0 -> BeanType.WALLPAPER_DYNAMIC
                1 -> BeanType.WALLPAPER_STATIC
                else -> BeanType.NONE
            }
            eventHelper.bean = item
            eventHelper.actionType = 2
            eventHelper.beanType = if (wallpaperType == 0) StringCipher.decrypt("")
            else if (wallpaperType == 1) StringCipher.decrypt("") else ""
            var pageName = ""
            if (wallpaperType == 0) {
                pageName = StringCipher.decrypt("")
            } else if (wallpaperType == 1) {
                pageName = StringCipher.decrypt("")
            }
            eventHelper.fromPage = pageName
            WallPaperModuleHelper.checkUnlockState(activity, eventHelper, object : PayCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    // Both the success and the ungated paths end in requestOverlayThenApply, which
                    // applies the animation only after the overlay permission is held.
                    requestOverlayThenApply(holder, item)
                }

                override fun onFail(result: Int) {
                    showUnlockForCharge(holder, item)
                }
            })
        } else {
            requestOverlayThenApply(holder, item)
        }
    }

    /**
     * 加载大图
     */
    fun loadBigImage(imageView: ImageView, item: WallPaperBean) {
        // Only the first entry of imageGroup is used. A null group, an empty group, a null first
        // entry or an empty URL loads nothing.
        val imageGroup = item.imageGroup
        if (imageGroup != null && !imageGroup.isEmpty()) {
            val bigUrl = imageGroup[0]?.img_url
            if (!TextUtils.isEmpty(bigUrl)) {
                ImageLoader2.with(context).load(bigUrl).into(imageView)
            }
        }
    }

    /**
     * 加载图片
     */
    fun loadImage(context: Context, imageView: ImageView, url: String?) {
        // An empty or null URL skips the load, and the ImageView keeps its current image.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader2.with(context).load(url).into(imageView)
        }
    }

    /**
     * 设置喜欢按钮的图标
     */
    fun setLikeIcon(btnLike: ImageView, like: Boolean) {
        btnLike.setImageResource(if (like) R.mipmap.ic_like_yes else R.mipmap.ic_like_no)
    }

    /**
     * 设置收藏按钮的图标
     */
    fun setCollectIcon(btnCollect: ImageView, collect: Boolean) {
        // The icon set depends on the build channel name, compared with a decrypted value.
        btnCollect.setImageResource(if (AdAppBuildConfig2.getChannelName() == StringCipher.decrypt("")) {
            if (collect) R.mipmap.fingertip_ic_collect_yes else R.mipmap.fingertip_ic_collect_no
        } else {
            if (collect) R.mipmap.ic_collect_yes else R.mipmap.ic_collect_no
        })
    }

    /**
     * 设置次数
     */
    fun setCountText(tvCount: TextView, count: Int) {
        // Counts of 10000 or more are divided by 10000 and formatted to two decimals with a
        // decrypted suffix. Example: 12345 becomes "1.23" plus the suffix, while 9999 shows as
        // "9999".
        tvCount.text = if (count >= 10000) {
            NumberUtils.format(count / 10000f, 2) + StringCipher.decrypt("")
        } else {
            count.toString()
        }
    }

    /**
     * Same formatting as setCountText, applied to a set count.
     */
    fun setCountTextAlt(tvTotalSetCount: TextView, setCount: Int) {
        tvTotalSetCount.text = if (setCount >= 10000) {
            NumberUtils.format(setCount / 10000f, 2) + StringCipher.decrypt("")
        } else {
            setCount.toString()
        }
    }

    /**
     * Sends the tracking event before opening DecorateDetailActivity for the item.
     */
    fun reportAndOpenDecorateDetail(holder: BaseViewHolder,item: WallPaperBean) {
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                contentId = item.id.toString(),
                activityEntrance = fromPageInfo
            )
        )
        //打开装扮详情页
        DecorateDetailActivity.start(activity, item)
    }

    /**
     * Only tracks and asks WallPaperModuleHelper to report a set from the detail page. No
     * wallpaper is applied here.
     */
    fun reportAndSetWallpaperFromDetail(holder: BaseViewHolder,item: WallPaperBean) {
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                contentId = item.id.toString()
            )
        )
        WallPaperModuleHelper.reportSetSuccessFromDetail(activity,item,wallpaperType)

    }

    /**
     * 点击喜欢，未登录时弹出登录框
     */
    fun onLikeClick(item: WallPaperBean) {
        // The event and report are sent before the login check, so taps by logged-out users are
        // counted too.
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                item.id.toString(),
                activityEntrance = fromPageInfo
            )
        )
        val entry = ReportEntry(item.id.toString(),
            if (wallpaperType == 0) ReportContentType.dynamicWallpaper() else ReportContentType.staticWallpaper(),
            ReportAction.like())
        entry.setCategoryId(DetailPresenter.getCurrentCategory()?.id.toString())
        entry.setUserGroup(AppManager.getUserGroup().toString())
        entry.setUserType(AppManager.getUserType().toString())
        ReportSender.report(entry)
        // The login dialog cannot be dismissed by touching outside it.
        if (!AppManager.isLogin()) {
            DialogFactory.DialogBuilder(activity).dismissOnTouchOutside(false)
                .setDialog(LoginDialog(activity)).show()
        } else if (item.likeStatus) {
            // Interaction type 1 means like here, and type 0 means collect in onCollectClick.
            WallPaperModuleHelper.undoInteraction(1, item.id)
        } else {
            WallPaperModuleHelper.doInteraction(1, item.id)
        }
    }

    /**
     * 点击收藏，未登录时弹出登录框
     */
    fun onCollectClick(item: WallPaperBean) {
        // Unlike onLikeClick, no ReportEntry goes to ReportSender. The event content type instead
        // depends on wallpaperType.
        EventTracker.track(StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                DetailPresenter.getCurrentCategory()?.name.toString(),
                item.id.toString(),
                activityEntrance = fromPageInfo,
                contentType = StringCipher.decrypt(if (wallpaperType == 0) "" else "")
            )
        )
        // The same login gate as onLikeClick. The toggle direction comes from collectStatus.
        if (!AppManager.isLogin()) {
            DialogFactory.DialogBuilder(activity).dismissOnTouchOutside(false)
                .setDialog(LoginDialog(activity)).show()
        } else if (item.collectStatus) {
            WallPaperModuleHelper.undoInteraction(0, item.id)
        } else {
            WallPaperModuleHelper.doInteraction(0, item.id)
        }
    }


    // ---- members the detail view, the ad listeners and the subclasses call

    fun getDataList(): MutableList<WallPaperBean> = data

    /**
     * Replaces the whole list through BaseQuickAdapter.setList.
     */
    fun setData(list: List<WallPaperBean>) {
        setList(list)
    }

    /**
     * Kotlin would generate a JVM setter with this same signature for lastClickTime, which is why
     * the property's own setter is renamed updateLastClickTime.
     */
    fun setLastClickTime(time: Long) {
        lastClickTime = time
    }

    /**
     * Rebinds only this position. Overrides can add their own refresh work.
     */
    open fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * Forwards to switchAdapterMode, so overrides of either method run.
     */
    open fun setAdapterModeInternal(mode: AdapterMode) {
        switchAdapterMode(mode)
    }

    /**
     * No-op release hook that subclasses override.
     */
    open fun onRelease() {}

    /** The detail list's scroll state (adapters that pause image loading while it scrolls override it). */
    open fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {}

    /**
     * Each attach adds a listener that forwards scroll state changes to this adapter's open
     * onScrollStateChanged hook.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                this@BaseDetailAdapter.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /** The charging-animation button (every detail adapter's ivCharge / clCharge). */
    fun trackAndSetWallpaperAlt(holder: BaseViewHolder, item: WallPaperBean) {
        trackAndSetChargeAnimation(holder, item)
    }

    /** The download button (ivDownload). */
    fun trackAndSetWallpaperDefault(holder: BaseViewHolder, item: WallPaperBean) {
        trackAndDownload(holder, item)
    }

    /**
     * Same as onCollectClick.
     */
    fun toggleCollect(item: WallPaperBean) {
        onCollectClick(item)
    }

    /**
     * Loads the avatar the same way as any image, with an empty URL loading nothing.
     */
    fun loadAvatar(context: Context, imageView: ImageView, url: String?) {
        loadImage(context, imageView, url)
    }

    /**
     * Always passes isFromUnlockBtn as false, so the event action type is 0.
     */
    fun callTrackAndSetWallpaper(holder: BaseViewHolder, item: WallPaperBean) {
        trackAndSetWallpaper(holder, item)
    }

    /**
     * Same as onLikeClick.
     */
    fun toggleLike(item: WallPaperBean) {
        onLikeClick(item)
    }

    /**
     * Gives callers outside the class, such as ad listeners, a way into its private steps.
     */
    companion object {
        fun callHideDownloadProgress(adapter: BaseDetailAdapter) {
            // Hides the overlay found in the adapter's own activity.
            adapter.hideDownloadProgress()
        }

        /** After the unlock ad: set the wallpaper. */
        fun callPerformSetWallpaper(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) {
            adapter.performSetWallpaper(holder, bean)
        }

        fun callSetWallpaper(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) {
            // Same call as callPerformSetWallpaper.
            adapter.performSetWallpaper(holder, bean)
        }

        /** After the unlock ad: the charging animation (asks for the overlay permission first). */
        fun callSetWallpaperWithOverlay(adapter: BaseDetailAdapter, holder: BaseViewHolder, bean: WallPaperBean) {
            // Goes through the overlay permission check before the charging animation is applied.
            adapter.requestOverlayThenApply(holder, bean)
        }

        /** Storage granted: the image wallpaper is downloaded and set. */
        fun callApplyDownloadedStaticWallpaper(adapter: BaseDetailAdapter, bean: WallPaperBean) {
            // Opens the static setup dialog for the bean directly, without executeDownload or its
            // progress overlay.
            WallPaperModuleHelper.showSetupStaticDialog(adapter.activity, bean)
        }
    }
}
