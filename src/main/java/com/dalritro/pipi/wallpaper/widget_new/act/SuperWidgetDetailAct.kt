/*
 * Shows the detail screen for one super widget and lets the user add it to the home screen.
 * initData shows a loading view and asks WidgetPresenter to load the widget by type. The loaded
 * bean or a failure comes back through the overridden callbacks, which store the bean, build the
 * preview and set up the apply button. A pin request starts a five-second timeout runnable on
 * mainHandler, and a PinSuccessEvent from EventBus cancels it. The activity registers with
 * EventBus in initWidgets, and onDestroy unregisters it and clears the pending timeout.
 */
package com.dalritro.pipi.wallpaper.widget_new.act

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.custom.detail.SuperWidgetDetailView
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.AddWidgetButton
import com.dalritro.pipi.wallpaper.widget_new.dialog.SuperWidgetGuideDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DialogFactory
import unnamed.DownloadCallback2 as DownloadCallback
import unnamed.EventTracker
import unnamed.FeatureFlags
import unnamed.ImageLoader2
import unnamed.ItemCallback
import unnamed.PathBuilder
import unnamed.PinSuccessEvent
import unnamed.StringCipher
import unnamed.WidgetAddedEvent
import unnamed.WidgetDataLoader
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetPresenter
import unnamed.WidgetViewFactory

/**
 * 超级小部件详情页
 */
class SuperWidgetDetailAct : BaseWidgetActivity(), ItemCallback {
    /**
     * Each launcher builds an explicit Intent to this activity, puts its arguments under
     * cipher-decoded keys plus one more fixed extra, and starts it with the given context.
     */
    companion object IntentLauncher {
        /**
         * 通过小部件id打开
         */
        fun startWithId(context: Context, widgetId: Int, widgetType: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(
                StringCipher.decrypt(""),
                widgetType
            )
            // Stored as an Int extra. onPinResult reads it back with a default of 0, so passing 0
            // is treated the same as passing no id.
            intent.putExtra(StringCipher.decrypt(""), widgetId)
            intent.putExtra(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            context.startActivity(intent)
        }

        /**
         * 携带小部件类型和来源跳转
         */
        fun startWithExtras(context: Context, widgetType: String, from: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(
                StringCipher.decrypt(""),
                from
            )
            intent.putExtra(StringCipher.decrypt(""), widgetType)
            intent.putExtra(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            context.startActivity(intent)
        }

        /**
         * 通过小部件类型跳转
         */
        fun startByCode(context: Context, widgetCode: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(
                StringCipher.decrypt(""),
                widgetCode
            )
            intent.putExtra(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            context.startActivity(intent)
        }

        /**
         * 携带来源跳转
         */
        fun startWithSource(context: Context, source: String) {
            val intent = Intent(context, SuperWidgetDetailAct::class.java)
            intent.putExtra(
                StringCipher.decrypt(""),
                source
            )
            intent.putExtra(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            context.startActivity(intent)
        }
    }

    // 小部件预览view
    private var widgetView: SuperWidgetDetailView? = null

    // 小部件信息bean
    private var widgetInfo: WidgetInfoBean? = null

    // 小部件presenter
    private val widgetPresenter: WidgetPresenter by lazy {
        // Created and attached on first access, which happens in initData.
        WidgetPresenter().attach(this)
    }

    // 小部件数据加载器
    private val myWidgetPresenter: WidgetDataLoader by lazy {
        // The callback is assigned while the loader is being built, so every result it reports
        // reaches this activity.
        WidgetDataLoader().apply {
            assignItemCallback(this@SuperWidgetDetailAct)
        }
    }

    // 主线程handler
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    // 固定小部件超时runnable
    private val pinOverTimeRunnable: Runnable by lazy {
        // Runs only if no PinSuccessEvent cancels it within 5000 ms of a pin request. It turns the
        // apply button back from loading to normal and offers the manual guide dialog.
        Runnable {
            findViewById<AddWidgetButton>(R.id.abApply).showButton()
            showGuideDialog()
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_super_widget_detail
    }

    override fun initWidgets() {
        super.initWidgets()
        // Needed so onMessageEvent receives PinSuccessEvent. onDestroy undoes this registration.
        EventBus.getDefault().register(this)
    }

    override fun initData() {
        super.initData()
        // The loading view stays visible until onWidgetInfoLoaded or onLoadFailed hides it.
        findViewById<View>(R.id.loadingView).visibility = View.VISIBLE
        widgetPresenter.loadWidget(widgetType)
    }

    override fun initBackButton() {
        super.initBackButton()

        // Screen-setup tracking. The second event also reports whether the device supports pinning
        // widgets.
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                getVipTip(),
                null,
                0,
                getWidgetStyleName(),
                widgetCode = widgetType
            )
        )
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                "",
                StringCipher.decrypt(""),
                StringCipher.decrypt(if (WidgetHelper.isPinWidgetSupported()) "" else "")
            )
        )
        // 关闭页面
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Tracks the close action, using an empty widget code if nothing has loaded yet, and
            // then finishes.
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    null,
                    widgetInfo?.widgetCode ?: "",
                    0,
                    null,
                    StringCipher.decrypt("")
                )
            )
            finish()
        }

        // 应用按钮，防止重复点击
        ClickUtils.applySingleDebouncing(findViewById<AddWidgetButton>(R.id.abApply), 800L) {
            // The click handler is wrapped by applySingleDebouncing with an 800 ms window. Before
            // any data has loaded, widgetInfo is null and a click does nothing.
            widgetInfo?.let { data ->
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        getVipTip(),
                        null,
                        0,
                        getWidgetStyleName(),
                        StringCipher.decrypt(""),
                        widgetCode = data.widgetCode ?: ""
                    )
                )
                // Passes the loaded bean on to the data loader. The fixed type argument is passed
                // through as it is.
                myWidgetPresenter.onWidgetClicked(this, bean = data, type = 2)
            }
        }
    }

    override fun onWidgetInfoLoaded(data: WidgetInfoBean) {
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        // Kept for later steps: the apply button, the tracking calls, the wallpaper download and
        // saveWidget all read it.
        widgetInfo = data
        // 加载图片
        ImageLoader2.with(this)
            .load(data.widgetBackgroundUrl ?: "")
            .into(findViewById<ImageView>(R.id.bg))

        // The factory may return null. In that case no preview is added and no location is
        // requested.
        widgetView = WidgetViewFactory.createDetailView(this, data)
        widgetView?.let {
            // The !! throws if the layout has no widgetContainer.
            findViewById<FrameLayout>(R.id.widgetContainer)!!.addView(it)
            // 部分小部件需要请求位置信息
            requestLocation()
        }

        // 更新按钮图标
        updateButtonIcon(data, findViewById(R.id.abApply))
    }

    override fun onPinResult(data: WidgetInfo) {
        // One branch handles the widget id carried in the intent. The other branch tracks the
        // click and asks to pin a new widget.
        if (widgetTitle == StringCipher.decrypt("")) {
            val widgetId = intent.getIntExtra(StringCipher.decrypt(""), 0)
            // With a missing or 0 id nothing is added and the activity stays open. The wallpaper
            // step below still runs.
            if (widgetId != 0) {
                NewAppWidgetManager.addWidget(this, data, widgetId)
                ToastUtils.showShort(StringCipher.decrypt(""))
                EventBus.getDefault().post(WidgetAddedEvent(widgetId))
                finish()
            }

        } else {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    null,
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    getVipTip(),
                    0,
                    getWidgetStyleName(),
                    widgetCode = widgetInfo?.widgetCode ?: ""
                )
            )
            // If pinning is supported, the button shows loading and the timeout is posted 5000 ms
            // after the request. If not, the guide dialog is shown at once.
            if (WidgetHelper.isPinWidgetSupported()) {
                findViewById<AddWidgetButton>(R.id.abApply).showLoading()
                NewAppWidgetManager.requestPinWidget(this, data)
                mainHandler.postDelayed(pinOverTimeRunnable, 5000)
            } else {
                showGuideDialog()
            }
        }

        // This runs after either branch, even after finish() above, because finish() does not
        // return from the method.
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked)
                    StringCipher.decrypt("") else "",
                null,
                0,
                getWidgetStyleName(),
                widgetCode = widgetInfo?.widgetCode ?: ""
            )
        )
        // The checkbox state is read again here, so the same check decides both the tracking value
        // and whether the download starts.
        if (findViewById<CheckBox>(R.id.cbWallpaper).isChecked) {
            downloadAndSetWallpaper()
        }

    }

    /**
     * 下载小部件背景图并设置为壁纸
     */
    private fun downloadAndSetWallpaper() {
        // Does nothing if no widget has loaded. The cache path is keyed by widgetCode, or by an
        // empty code if that is null.
        widgetInfo?.let { data ->
            val localPath = PathBuilder.getCacheDirPath(this, data.widgetCode ?: "")
            DownloadHelper.download(
                data.widgetBackgroundUrl,
                localPath,
                object : DownloadCallback<String> {
                    override fun onSuccess(result: String) {
                        // The progress indicator is hidden on both success and failure.
                        AppManager.hideProgress(this@SuperWidgetDetailAct)
                        val file = File(result)
                        // result is treated as a local file path, and its existence is checked
                        // before the wallpaper is applied.
                        if (file.exists()) {
                            // The path is wrapped in a WallPaperBean and then read back; a null
                            // path becomes empty text.
                            WallPaperBean().apply {
                                localPathBean = LocalPathBean(result)
                            }.let { wallPaperBean ->
                                // 获取本地图片地址
                                val filePath = wallPaperBean.localPathBean?.path ?: ""
                                // The Boolean returned by applyWallpaper chooses between the two
                                // toasts.
                                if (WallPaperModuleHelper.applyWallpaper(this@SuperWidgetDetailAct, filePath)) {
                                    ToastUtils.showShort(StringCipher.decrypt(""))
                                } else {
                                    ToastUtils.showShort(StringCipher.decrypt(""))
                                }

                            }
                        } else {
                            ToastUtils.showShort(StringCipher.decrypt(""))
                        }
                    }

                    override fun onFailure() {
                        AppManager.hideProgress(this@SuperWidgetDetailAct)
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }

                    // Progress updates are ignored.
                    override fun onProgress(current: Int, total: Int) {
                    }

                })
        }
    }

    /**
     * 上报事件并显示添加引导弹窗
     */
    private fun showGuideDialog() {
        // Tracks the guide display. This runs both when pinning is unsupported and when the pin
        // timeout fires.
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                widgetCode = widgetInfo?.widgetCode ?: "",
                widgetStyle = getWidgetStyleName()
            )
        )
        // The dialog receives the style name and the widget code, or an empty code if no data has
        // loaded.
        DialogFactory.DialogBuilder(this)
            .setView(
                SuperWidgetGuideDialog(
                    this,
                    getWidgetStyleName(),
                    widgetCode = widgetInfo?.widgetCode ?: ""
                )
            )
            .show()
    }




    public fun getWidgetStyleName(): String {
        // The cases are checked in order and the first match wins. The last case appends source to
        // its name, and any title that matches none of them yields empty text.
        return when (widgetTitle) {
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("")
            StringCipher.decrypt("") -> StringCipher.decrypt("") + source
            else -> ""
        }
    }

    private val locationHelper by lazy {
        WidgetDetailLocationHelper(this)
    }

    private fun requestLocation() {

        // Only the two listed widget types use location. Every other code, and null, does nothing.
        when (widgetInfo?.widgetCode) {

            WidgetType.Super_Smart_Purple_46.code,
            WidgetType.Super_Simple_MoonNight_46.code -> {
                // 如果功能被禁用，不进行定位
                if (FeatureFlags.isLocationDisabled()) {
                    return
                }

                // On success the weather is loaded into the preview. Errors go to onLocationError.
                locationHelper.requestLocation({
                    updateLocation(
                        it
                    )
                }, {
                    onLocationError(it)
                })
            }

            else -> {

            }
        }
    }



    /**
     * 获取VIP提示
     * 根据用户的VIP状态和小部件的vip类型获取对应的提示信息
     */
    private fun getVipTip(): String {
        // Returns empty text before any data has loaded.
        val widgetInfo = widgetInfo ?: return ""
        val vipType = widgetInfo.vipStatus

        // 检查用户是否开启VIP
        val isUserVip = AppManager.isAnyVip()

        // The check order matters. A VIP user gets the first value whatever the widget's vipType
        // is. For other users, vipType 2, then 0 (split on NewAppWidgetManager.isEnabled()), then
        // 1 each map to their own value, and any other vipType gives empty text. Example: a
        // non-VIP user with vipType 1 skips the first three branches and reaches the fourth.
        return when {
            isUserVip -> StringCipher.decrypt("")

            vipType == 2 -> StringCipher.decrypt("")

            vipType == 0 -> {
                if (NewAppWidgetManager.isEnabled()) {
                    StringCipher.decrypt("")
                } else {
                    StringCipher.decrypt("")
                }
            }

            vipType == 1 -> StringCipher.decrypt("")

            else -> ""
        }
    }


    private fun updateLocation(data: LocationBean) {
        // Does nothing if no preview view was created.
        widgetView?.loadWeather(data)
    }

    private fun onLocationError(s: Int?) {


    }

    override fun onLoadFailed(e: Int) {
        // widgetInfo stays null after a failure, so the apply button and saveWidget do nothing.
        findViewById<View>(R.id.loadingView).visibility = View.GONE
        ToastUtils.showShort(StringCipher.decrypt(""))
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removing the runnable stops the timeout from touching this activity's views after it is
        // destroyed.
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, where the button update and finish() must run. It cancels the
     * pending timeout before restoring the button, so the guide dialog does not also appear.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: PinSuccessEvent) {

        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                widgetStyle = getWidgetStyleName(),
                widgetCode = widgetInfo?.widgetCode ?: ""
            )
        )
        mainHandler.removeCallbacks(pinOverTimeRunnable)
        findViewById<AddWidgetButton>(R.id.abApply).showButton()
        ToastUtils.showShort(StringCipher.decrypt(""))
        finish()
    }

    /**
     * Does nothing if no widget has loaded. Otherwise it converts the bean and hands it to the
     * data loader.
     */
    override fun saveWidget(wallPaper: Int) {
        // 添加到我的小组件
        val appWidgetPo = widgetInfo?.toMyAppWidgetPo()
        appWidgetPo?.let {
            myWidgetPresenter.refreshWidget(it)
        }
    }
}
