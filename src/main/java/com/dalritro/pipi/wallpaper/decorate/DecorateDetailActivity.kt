/*
 * Shows a looping video preview of one wallpaper and lets the user choose the WeChat and QQ
 * targets and a transparency level, then applies it as a decorate wallpaper. The bean and skip
 * flag come from the intent built by start() and are read in initWidgets; the drag bar writes the
 * shared progress field. A tap on set runs onSetClick, which may first go through a purchase check
 * and a motivational ad. All paths end in saveChoiceAndSet, which stores the choices, gets overlay
 * permission if needed, and calls applyDecorateWallpaper. That method downloads the file when it
 * is not on disk, then saves the bean, sets the wallpaper and finishes the page.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.Player
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.ActionCallback
import unnamed.AppPrefs
import unnamed.Callback2
import unnamed.DownloadCallback2
import unnamed.EventTracker
import unnamed.IntentTagHelper
import unnamed.MediaItem
import unnamed.PayCallback
import unnamed.StringCipher
import unnamed.VideoPlayer

/**
 * 装扮详情
 */
class DecorateDetailActivity : BaseActivity() {

    /**
     * Stays null when the extra is missing or of another type, because initWidgets catches the
     * failure. With a null bean the player gets no media item and saveChoiceAndSet stores the
     * choices but applies nothing.
     */
    private var wallPaperBean: WallPaperBean? = null
    /**
     * Built only inside the runnable posted by initPlayerView, so every lifecycle call reaches it
     * through a safe call.
     */
    private var player: VideoPlayer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_decorate_detail
    }

    /**
     * 是否跳过广告
     */
    private var skipAd = false

    /**
     * Calls the base setup first, then sets the title and starts building the player.
     */
    override fun initViews() {
        super.initViews()
        val tvTitle: TextView = findViewById(R.id.tvTitle)
        tvTitle.text = StringCipher.decrypt("")

        initPlayerView()
    }

    /**
     * Posting to the TextureView defers player creation until the view has been through its first
     * layout pass. A missing view means no player is ever built.
     */
    private fun initPlayerView() {
        val playerView: TextureView? = findViewById(R.id.playerView)
        playerView?.post {
            // Repeat mode ONE together with looping replays the single preview clip without end.
            player = VideoPlayer.Builder(this).build().apply {
                setRepeatMode(Player.REPEAT_MODE_ONE)
                setLooping(true)
                prepare()
                setVideoTextureView(findViewById<TextureView>(R.id.playerView))

                val wallPaperEntity = wallPaperBean
                if (wallPaperEntity != null) {
                    val path: String = WallPaperModuleHelper.getWallpaperCachePath(
                        this@DecorateDetailActivity,
                        wallPaperEntity
                    )
                    val file = File(path)
                    // The media source is chosen in order: a cached file, if it exists on disk;
                    // then videoUrl, if it is not empty; otherwise downloadUrl. For example, with
                    // no cache file and an empty videoUrl, the player streams downloadUrl.
                    val uri: Uri = if (file.exists()) {
                        Uri.fromFile(file)
                    } else {
                        val videoUrl = wallPaperEntity.videoUrl
                        if (!TextUtils.isEmpty(videoUrl)) {
                            Uri.parse(videoUrl)
                        } else {
                            Uri.parse(wallPaperEntity.downloadUrl)
                        }
                    }
                    val mediaItem = MediaItem.fromUri(uri)
                    setMediaItem(mediaItem)
                }

            }
        }
    }

    /**
     * 判断是否展示广告
     */
    private fun shouldShowAd(): Boolean {
        // The checks run in order. When AdManager disallows ads, or the user holds any of the
        // three VIP levels, the result is false before the channel is looked at.
        if (!AdManager.canShowAd()) return false
        val manager = AppManager
        if (manager.hasBasicVip() || manager.hasAdvancedVip() || manager.hasTopVip()) {
            return false
        }
        // For channel 288 an ad is always due at this point. For other channels it is due only
        // when the guide flag is off.
        return if (manager.matchesChannel(288)) {
            true
        } else {
            !WallPaperModuleHelper.isGuideEnabled
        }
    }

    /**
     * 展示动机性广告
     */
    private fun showSupportAuthorAd() {
        // The dialog gets an EventHelper that carries the current bean and action type 5. Its
        // execute callback builds a forced motivational ad that renders into the
        // flDetailDecorateAd container, and loads it.
        WallPaperModuleHelper.showSupportAuthorDialog(
            this@DecorateDetailActivity,
            EventHelper().apply {
                bean = wallPaperBean
                actionType = 5
                fromPage = StringCipher.decrypt("")
            },
            object : ActionCallback {
                override fun execute() {
                    AppManager.logAction(StringCipher.decrypt(""), 1)
                    val builder = AdController.Builder(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        AdType.MOTIVATIONAL
                    )
                        .withForceShow()
                        .withAdView(
                            AdContainer().apply {
                                containerView =
                                    findViewById<FrameLayout>(R.id.flDetailDecorateAd)
                            }
                        )
                        .withListener(object : AdEventListener() {
                            override fun onAdSuccess(ad: AdController) {
                                EventTracker.track(
                                    StringCipher.decrypt(""),
                                    EventTracker.buildEvent(
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt("")
                                    )
                                )
                            }

                            override fun onAdFailed(ad: AdController) {
                                // A failed ad still calls saveChoiceAndSet, so the user is never
                                // left without the wallpaper being applied.
                                saveChoiceAndSet()
                            }

                            override fun onAdShown(ad: AdController) {
                                // App state is reset both when the ad shows and when it closes.
                                AppManager.resetAppState()
                            }

                            override fun onAdClosed(ad: AdController) {
                                AppManager.resetAppState()
                                // Applying happens only after the ad closes, so the wallpaper is
                                // set once the user leaves the ad.
                                saveChoiceAndSet()
                            }

                            override fun onAdLoaded(ad: AdController) {
                                super.onAdLoaded(ad)
                                EventTracker.track(
                                    StringCipher.decrypt(""),
                                    EventTracker.buildEvent(
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt(""),
                                        null,
                                        StringCipher.decrypt(""),
                                        StringCipher.decrypt("")
                                    )
                                )
                            }
                        })
                        .build()
                    // The activity is passed as the host for loading and showing the ad.
                    builder.load(this@DecorateDetailActivity)
                }
            }
        )
    }

    /**
     * 保存装扮信息
     */
    private fun saveChoiceAndSet() {
        // The checkbox states and transparency are written to prefs before any bean or permission
        // check. They therefore persist even when no wallpaper ends up applied.
        val appPrefs = AppPrefs
        appPrefs.isWxChecked = findViewById<CheckBox>(R.id.cbWxChoose).isChecked
        appPrefs.isQqChecked = findViewById<CheckBox>(R.id.cbQqChoose).isChecked
        appPrefs.decorateProgress = progress
        wallPaperBean?.let {
            // The wallpaper is applied directly only when all three hold: the API level is at
            // least 23, the overlay permission is granted, and canApplyDecorate passes. If any one
            // fails, requestDecoratePermission runs. Its callback applies the wallpaper only for
            // the value 1 and shows a toast for any other value.
            if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionUtils.isGrantedDrawOverlays() && appPrefs.canApplyDecorate(this))) {
                //申请悬浮窗权限
                appPrefs.requestDecoratePermission(this, object : Callback2<Int> {
                    override fun call(arg: Int) {
                        if (arg == 1) {
                            applyDecorateWallpaper(it)
                        } else {
                            //用户拒绝悬浮窗权限
                            ToastUtils.showShort(StringCipher.decrypt(""))
                        }
                    }
                })
            } else {
                applyDecorateWallpaper(it)
            }
        }
    }

    @JvmField
    var progress = 100

    /**
     * The ratio is formatted to two decimals, parsed back, scaled by 100 and cut to an integer.
     * Example: 512 of 2048 gives 0.25, then "0.25", then 25.0, then "25%".
     */
    private fun formatProgress(currentSize: Int, totalSize: Int): String {
        try {
            val progressString = NumberUtils.format(currentSize.toFloat() / totalSize, 2)
            val progress = progressString.toFloat()
            val bfb = progress * 100
            return bfb.toInt().toString() + "%"
        } catch (e: Exception) {
            // an unparsable value leaves the text empty
        }
        // Reached only when formatting or parsing throws, which leaves the progress label blank.
        return ""
    }

    /**
     * If the local file already exists, the bean is saved and the wallpaper set at once, and the
     * page finishes in the completion lambda. Otherwise the download path runs, and its success
     * handler repeats these same steps.
     */
    private fun applyDecorateWallpaper(wallPaper: WallPaperBean) {
        val helper = WallPaperModuleHelper
        val localPath = helper.getLocalWallpaperPath(this, wallPaper)
        if (File(localPath).exists()) {
            //存储装扮信息
            AppPrefs.saveDecorateWallpaper(this, wallPaper)
            helper.performSetWallpaper(
                this, SetSuccessScene.DECORATE_WALLPAPER, wallPaper,
                pageTag
            ) {
                finish()
            }
        } else {
            //开始下载壁纸
            downloadWallpaper(wallPaper)
        }
    }

    /**
     * Makes the download overlay visible and clears the percentage text, which onProgress fills in
     * later. The hint text depends on the stage: 0 and 1 each have their own text, and any other
     * value leaves it empty.
     */
    private fun showDownloadProgress(progress: Int = 0) {
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress).visibility =
            View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text =
            when (progress) {
                0 -> StringCipher.decrypt("")
                1 -> StringCipher.decrypt("")
                else -> ""
            }
    }

    /**
     * Hides the overlay and blanks both labels, so the next display starts with no stale
     * percentage.
     */
    private fun hideDownloadProgress() {
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress).visibility =
            View.GONE
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownloadProgress).text = ""
        findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
            .findViewById<TextView>(R.id.tvDownLoadProgressHint).text = ""
    }

    /**
     * The overlay appears before the download starts. On failure it is hidden again and nothing
     * else happens.
     */
    private fun downloadWallpaper(wallPaper: WallPaperBean) {
        showDownloadProgress(0)
        DownloadHelper.download(this, wallPaper, object : DownloadCallback2<WallPaperBean> {
            override fun onFailed() {
                hideDownloadProgress()
            }

            // Each progress report replaces the percentage label with the value from
            // formatProgress.
            override fun onProgress(currentSize: Int, totalSize: Int) {
                val progress = formatProgress(currentSize, totalSize)
                findViewById<ConstraintLayout>(R.id.clDecorateDetailDownloadProgress)
                    .findViewById<TextView>(R.id.tvDownloadProgress).text = progress
            }

            override fun onSuccess(t: WallPaperBean) {
                hideDownloadProgress()
                // The page may be destroyed while the download runs. In that case the overlay is
                // hidden, but the bean is not saved and the wallpaper is not set.
                if (!isDestroyed()) {
                    val helper = WallPaperModuleHelper
                    val localPath = helper.getLocalWallpaperPath(this@DecorateDetailActivity, wallPaper)
                    // The path is checked again after success. If the file is absent, no wallpaper
                    // is set and the page stays open.
                    if (File(localPath).exists()) {
                        //存储装扮信息
                        AppPrefs.saveDecorateWallpaper(
                            this@DecorateDetailActivity,
                            wallPaper
                        )
                        helper.performSetWallpaper(
                            this@DecorateDetailActivity,
                            SetSuccessScene.DECORATE_WALLPAPER, wallPaper,
                            pageTag
                        ) {
                            finish()
                        }
                    }
                }

            }
        })
    }

    private fun onSetClick() {
        // Taps on tvSet that come within 1000 ms of an accepted tap are ignored.
        if (!DebouncingUtils.isValid(findViewById<TextView>(R.id.tvSet), 1000)) {
            return
        }
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
            )
        )
        // At least one of the two targets must be checked. With both unchecked, a toast is shown
        // and nothing is saved.
        if (!findViewById<CheckBox>(R.id.cbWxChoose).isChecked && !findViewById<CheckBox>(R.id.cbQqChoose).isChecked) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        // The ad path runs only when shouldShowAd holds and the intent did not ask to skip ads. A
        // successful purchase check saves and applies. A failed one opens the support-author ad,
        // which also ends in saveChoiceAndSet. The early return keeps saveChoiceAndSet from
        // running a second time.
        if (shouldShowAd() && !skipAd) {
            WallPaperModuleHelper.checkPurchaseAccess(this,
                EventHelper().apply {
                    // apply changes the activity's own bean, so its type stays WALLPAPER_DYNAMIC
                    // for every later use on this page.
                    bean = wallPaperBean?.apply { beanType = BeanType.WALLPAPER_DYNAMIC }
                    actionType = 5
                    beanType = StringCipher.decrypt("")
                    fromPage = StringCipher.decrypt("")
                },
                object : PayCallback<Int, Int> {
                    override fun onSuccess(payType: Int) {
                        saveChoiceAndSet()
                    }

                    override fun onFailure(setCode: Int) {
                        showSupportAuthorAd()
                    }
                })
            return
        }
        saveChoiceAndSet()
    }

    override fun initWidgets() {
        super.initWidgets()
        // Reads the flags written by start(). The skip flag defaults to false when absent.
        skipAd = intent.getBooleanExtra(StringCipher.decrypt(""), false)
        try {
            // A null extra throws NullPointerException and a wrong type throws ClassCastException.
            // Both are caught and printed, leaving wallPaperBean null.
            wallPaperBean =
                intent.getSerializableExtra(StringCipher.decrypt("")) as WallPaperBean?
                    ?: throw NullPointerException(StringCipher.decrypt(""))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Besides the back row, this also wires up the drag bar, the set button, the app-switch icon
     * and the preview radio group.
     */
    override fun initBackButton() {
        findViewById<LinearLayout>(R.id.llBackTitle)?.let {
            it.setOnClickListener {
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                finish()
            }
        }
        // Each drag value goes into progress and the label.
        findViewById<DragProgressBar>(R.id.dragProgress).setProgressCallBack { progress ->
            this.progress = progress
            val progressString = "$progress%"
            // runOnUiThread makes sure the views are updated on the main thread, whatever thread
            // calls the drag callback.
            runOnUiThread {
                findViewById<TextView>(R.id.tvAlphaNum).text = progressString
                // Alpha maps the 0–100 percentage into the range 0.1–0.5. Examples: 0 gives 0.1,
                // 50 gives 0.3, and 100 gives 0.5.
                findViewById<TextureView>(R.id.playerView).alpha = 0.1F + 0.4F * (progress.toFloat() / 100.0F)
            }
        }
        findViewById<TextView>(R.id.tvSet).setOnClickListener { onSetClick() }
        findViewById<ImageView>(R.id.imgSwitchDetail).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            startActivity(Intent(this, AppSwitchActivity::class.java))
        }
        // Switches the preview image between the WeChat and QQ mockups. Any other checked id
        // leaves the image unchanged.
        findViewById<RadioGroup>(R.id.rgDecorate).setOnCheckedChangeListener { radioGroup, checkId ->
            when (checkId) {
                R.id.rbWx -> findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                R.id.rbQq -> findViewById<ImageView>(R.id.imgPreView).setImageResource(R.mipmap.bg_decorate_pre_qq)
            }
        }
    }

    /**
     * Stops and releases the player. If the player was never built, both calls do nothing.
     */
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.release()
    }

    override fun onStart() {
        super.onStart()
        // This does nothing until the runnable posted in initPlayerView has built the player.
        player?.play()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                null,
                StringCipher.decrypt("")
            )
        )
    }

    override fun onStop() {
        super.onStop()
        // Pauses playback while the page is hidden. The next onStart resumes it.
        player?.pause()
    }

    companion object {


        /**
         * Puts the skip flag and the Serializable bean into the intent as extras, adds the page
         * tag, and starts the page. initWidgets reads these extras back.
         */
        fun start(
            context: Context,
            wallPaperBean: WallPaperBean,
            skipAd: Boolean = false, pageTag: PageTag = PageTag.UNKNOWN
        ) {
            val starter = Intent(context, DecorateDetailActivity::class.java)
            starter.putExtra(
                StringCipher.decrypt(""),
                skipAd
            )
            starter.putExtra(
                StringCipher.decrypt(""),
                wallPaperBean
            )
            IntentTagHelper.putTag(starter, pageTag)
            context.startActivity(starter)
        }
    }
}
